/*
 * Wraps Facebook Audience Network banner, interstitial, in-stream video and rewarded video ads
 * behind the AdvertService interface. setup stores the placement ids and starts SDK
 * initialization, and the init callback creates and loads each ad object; the banner is built only
 * once setBannerHint has also been called. Each listener retries a failed load after
 * ADVERT_RELOAD_DELAY, and full-screen ads are destroyed, rebuilt and reloaded once they close. A
 * show call parks the caller's listener in advertListener, and the close callback answers it with
 * a result code and clears it, so interstitial and rewarded ads share that one slot.
 */
package org.cocos2dx.javascript.service;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InstreamVideoAdListener;
import com.facebook.ads.InstreamVideoAdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import org.cocos2dx.javascript.Utils;

/**
 * Facebook广告代理
 */
public class AdvertFacebookService extends AdvertService 
{
    
    // 广告加载失败后重新加载的延迟
    protected static final float ADVERT_RELOAD_DELAY = 60.0F;
    
    // 是否初始化结束
    private boolean isInited = false;
    
    // 是否已经提示Banner类型
    private boolean isBannerHintReady = false;
    // 是否使用小型Bnner
    private boolean isBannerUseSmall = false;
    
    // Banner是否加载完毕，并且可显示
    private boolean isBannerReady = false;
    // 插屏是否打开广告中
    private boolean isInterstitialOpen = false;
    // 奖励视频是否播放广告中
    private boolean isRewardAdPlaying = false;
    // 奖励视频奖励信息是否已经下发
    private boolean isRewardAdComplete = false;

    // Facebook App Id
    private String facebookAppId = "";
    // Facebook Banner广告 Id
    private String facebookBannerId = "";
    // Facebook 插屏广告 Id
    private String facebookInterstitialId = "";
    // Facebook 视频广告 Id
    private String facebookVideoId = "";
    // Facebook 奖励视频广告 Id
    private String facebookRewardVideoId = "";

    /**
     * The four SDK ad objects stay null until created with a non-empty id, and are null again
     * after onDestroy; every load and show path checks for null first.
     */
    private AdView bannerAd = null;
    private InterstitialAd interstitialAd = null;
    private InstreamVideoAdView videoAd = null;
    private RewardedVideoAd rewardAd = null;

    // 当前接口回调侦听
    private AdvertListener advertListener = null;

    /**
     * Rebuilds the banner from scratch. The old view is detached and destroyed and isBannerReady
     * is cleared first, so a call that bails out leaves no banner at all. Both setBannerHint and
     * the init callback call this, and only the later of the two gets past the guard. For example,
     * if the hint arrives before init, the first call returns early and the init callback builds
     * the view.
     */
    private void createBannerAd() {
        isBannerReady = false;

        if (bannerAd != null) {
            Utils.getViewGroup().removeView(bannerAd);
            bannerAd.destroy();
            bannerAd = null;
        }

        if ( (!isInited) || (!isBannerHintReady) || (facebookBannerId.length() <= 0) ) {
            return;
        }
        
        // isBannerUseSmall picks the 50-high banner, otherwise the 90-high one.
        bannerAd = new AdView(Utils.getActivity(), facebookBannerId, isBannerUseSmall ? AdSize.BANNER_HEIGHT_50 : AdSize.BANNER_HEIGHT_90);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Utils.log("[AdvertFacebookService BannerAd.onError] error:%s", adError.getErrorMessage());
                // Retries by reloading the same view after the delay, not by rebuilding it.
                Utils.runDelayedTask(()-> loadBannerAd(), ADVERT_RELOAD_DELAY);
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Utils.log("[AdvertFacebookService BannerAd.onAdLoaded]");
                isBannerReady = true;
                // Keeps a freshly loaded banner hidden until showBanner, while getIsBannerReady
                // now reports true.
                hideBanner();
                updateBannerStatus();
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                Utils.log("[AdvertFacebookService BannerAd.onLoggingImpression]");
            }
            @Override
            public void onAdClicked(Ad ad) {
                Utils.log("[AdvertFacebookService BannerAd.onAdClicked]");
            }
        });
        // The default bottom layout is set before addView, so the view group lays the banner out
        // with these params.
        setBannerPos(BANNER_POS_BOTTOM);
        Utils.getViewGroup().addView(bannerAd);
        // The banner is added hidden and becomes visible only through showBanner.
        bannerAd.setVisibility(View.GONE);
    }
    
    /**
     * Destroys any previous interstitial. With an empty id the field stays null, so
     * showInterstitial reports INTERSTITIAL_CODE_NO_AD.
     */
    private void createInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        if (facebookInterstitialId.length() <= 0) {
            return;
        }
        
        interstitialAd = new InterstitialAd(Utils.getActivity(), facebookInterstitialId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Utils.log("[AdvertFacebookService InterstitialAd.onAdClicked]");
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                Utils.log("[AdvertFacebookService InterstitialAd.onError] error:%s", adError.getErrorMessage());
                // Reloads the same interstitial object after the delay.
                Utils.runDelayedTask(()-> loadInterstitialAd(), ADVERT_RELOAD_DELAY);
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Utils.log("[AdvertFacebookService InterstitialAd.onAdLoaded]");
            }
            // 关闭广告
            public void onInterstitialDismissed(Ad ad) {
                Utils.log("[AdvertFacebookService InterstitialAd.onInterstitialDismissed]");
                // Reports success to the parked caller, then clears the open flag and the listener
                // so a later close cannot reach a stale caller. The ad is then rebuilt and loaded,
                // so the next showInterstitial can find a loaded ad.
                invokeListener(advertListener, INTERSTITIAL_CODE_OK);
                isInterstitialOpen = false;
                advertListener = null;
                createInterstitialAd();
                loadInterstitialAd();
            }
            // 打开广告
            public void onInterstitialDisplayed(Ad ad) {
                Utils.log("[AdvertFacebookService InterstitialAd.onInterstitialDisplayed]");
                // This is the only place the open flag is set, so a showInterstitial during
                // display gets INTERSTITIAL_CODE_PLAYING.
                isInterstitialOpen = true;
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                Utils.log("[AdvertFacebookService InterstitialAd.onLoggingImpression]");
            }
        });
    }
    
    /**
     * Same lifecycle as the interstitial: destroy the old object, and leave the field null when
     * the id is empty.
     */
    private void createRewardAd() {
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }

        if (facebookRewardVideoId.length() <= 0) {
            return;
        }
        
        rewardAd = new RewardedVideoAd(Utils.getActivity(), facebookRewardVideoId);
        rewardAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Utils.log("[AdvertFacebookService RewardedVideo.onError] error:%s", adError.getErrorMessage());
                Utils.runDelayedTask(()-> loadRewardAd(), ADVERT_RELOAD_DELAY);
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Utils.log("[AdvertFacebookService RewardedVideo.onAdLoaded]");
            }
            @Override
            public void onAdClicked(Ad ad) {
                Utils.log("[AdvertFacebookService RewardedVideo.onAdClicked]");
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                Utils.log("[AdvertFacebookService RewardedVideo.onLoggingImpression]");
            }

            @Override
            public void onRewardedVideoClosed() {
                Utils.log("[AdvertFacebookService RewardedVideo.onRewardedVideoClosed]");
                // The result depends on whether onRewardedVideoCompleted fired during this
                // showing: a video watched to the end reports REWARD_VIDEO_CODE_OK, and one closed
                // early reports REWARD_VIDEO_CODE_SKIPPED.
                invokeListener(advertListener, isRewardAdComplete ? REWARD_VIDEO_CODE_OK : REWARD_VIDEO_CODE_SKIPPED);
                isRewardAdPlaying = false;
                // Both flags are reset only after the result is reported, because the line above
                // reads the completion flag.
                isRewardAdComplete = false;
                advertListener = null;
                createRewardAd();
                loadRewardAd();
            }

            @Override
            public void onRewardedVideoCompleted() {
                Utils.log("[AdvertFacebookService RewardedVideo.onRewardedVideoCompleted]");
                isRewardAdComplete = true;
            }            
        });
    }
    
    
    private void createVideoAd() {
        if (videoAd != null) {
            videoAd.destroy();
            videoAd = null;
        }

        if (facebookVideoId.length() <= 0) {
            return;
        }
        
        // The in-stream video always uses the fixed 250-high rectangle size.
        videoAd = new InstreamVideoAdView(Utils.getActivity(), facebookVideoId, AdSize.RECTANGLE_HEIGHT_250);
        videoAd.setAdListener(new InstreamVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Utils.log("[AdvertFacebookService VideoAd.onError] error:%s", adError.getErrorMessage());
                Utils.runDelayedTask(()-> loadVideoAd(), ADVERT_RELOAD_DELAY);
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Utils.log("[AdvertFacebookService VideoAd.onAdLoaded]");
            }
            @Override
            public void onAdVideoComplete(Ad ad) {
                Utils.log("[AdvertFacebookService VideoAd.onAdVideoComplete]");
            }
            @Override
            public void onAdClicked(Ad ad) {
                Utils.log("[AdvertFacebookService VideoAd.onAdClicked]");
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                Utils.log("[AdvertFacebookService VideoAd.onLoggingImpression]");
            }
        });
    }
    
    /**
     * The load helpers are null-safe, so a delayed retry that fires after onDestroy, or for an
     * empty id, does nothing.
     */
    private void loadBannerAd() {
        if (bannerAd != null) {
            bannerAd.loadAd();
        }
    }
    
    private void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    private void loadVideoAd() {
        if (videoAd != null) {
            videoAd.loadAd();
        }
    }

    private void loadRewardAd() {
        if (rewardAd != null) {
            rewardAd.loadAd(true);
        }
    }
    
    // ----------------------------------------------------
    // 所有平台均需要实现的接口
    // ----------------------------------------------------
    
    @Override
    public boolean getIsBannerReady() {
        // True only from the current banner's onAdLoaded until the next createBannerAd.
        return isBannerReady;
    }

    @Override
    public void hideBanner() {
        if (bannerAd != null) {
            bannerAd.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onDestroy() {
        // Destroys and nulls all four ads, so later show and load calls take their null branches.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (videoAd != null) {
            videoAd.destroy();
            videoAd = null;
        }
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
    }
    
    @Override
    public void setBannerHint(boolean isUseSmall) {
        // Each call records the size and rebuilds and reloads the banner. Before init it only
        // records the hint, because createBannerAd returns early.
        this.isBannerUseSmall = isUseSmall;
        isBannerHintReady = true;
        createBannerAd();
        loadBannerAd();
    }

    @Override
    public void setBannerPos(int pos) {
        if (bannerAd != null) {
            // Values other than top and bottom leave the current layout unchanged. Both layouts
            // span the full width and wrap the height.
            if (pos == BANNER_POS_TOP) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                bannerAd.setLayoutParams(layoutParams);
            } else if (pos == BANNER_POS_BOTTOM) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                bannerAd.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void setup(
        String facebookApp, 
        String facebookBanner,
        String facebookInterstitial,
        String facebookVideo,
        String facebookRewardVideo, 
        boolean bIsDebug
    ) {
        Utils.log("[AdvertFacebookService setup] appId:%s bannerId:%s interstitialId:%s videoId:%s rewardVideoId:%s isDebug:%s", 
            facebookApp, facebookBanner, facebookInterstitial, facebookVideo, facebookRewardVideo, bIsDebug);
        // The ids are stored before initialize so the init callback creates ads with them. An
        // empty id disables that ad type.
        this.facebookAppId = facebookApp;
        this.facebookBannerId = facebookBanner;
        this.facebookInterstitialId = facebookInterstitial;
        this.facebookVideoId = facebookVideo;
        this.facebookRewardVideoId = facebookRewardVideo;
        
        // 打开debug模式打印日志
        AdSettings.setDebugBuild(bIsDebug);

        // The callback sets isInited before the create calls because createBannerAd checks it. The
        // ads are then created and loaded in a fixed order.
        AudienceNetworkAds
            .buildInitSettings( Utils.getActivity() )
            .withInitListener(
                (AudienceNetworkAds.InitResult initResult) -> {
                    isInited = true;
                    Utils.log("[AdvertFacebookService onInitialized] %s", initResult.getMessage());
                    createBannerAd();
                    createInterstitialAd();
                    createVideoAd();
                    createRewardAd();
                    loadBannerAd();
                    loadInterstitialAd();
                    loadVideoAd();
                    loadRewardAd();
                }
            )
            .initialize();
    }

    @Override
    public void showBanner() {
        if (bannerAd != null) {
            bannerAd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showInterstitial(AdvertListener listener) {
        // The checks run in order, and each early return answers only the given listener and
        // leaves advertListener untouched.
        if (!isInited) {
            invokeListener(listener, INTERSTITIAL_CODE_NO_AD);
            return;
        }
        if (interstitialAd == null) {
            invokeListener(listener, INTERSTITIAL_CODE_NO_AD);
            return;
        }
        if (isInterstitialOpen) {
            invokeListener(listener, INTERSTITIAL_CODE_PLAYING);
            return;
        }
        // An ad that is still loading or failed to load reports no ad, and the onError retry
        // handles the reload.
        if (!interstitialAd.isAdLoaded()) {
            invokeListener(listener, INTERSTITIAL_CODE_NO_AD);
            return;
        }
        // 如果成功加载的插屏广告失效，则重新加载
        if (interstitialAd.isAdInvalidated()) {
            invokeListener(listener, INTERSTITIAL_CODE_NO_AD);
            Utils.runDelayedTask(()-> loadInterstitialAd(), ADVERT_RELOAD_DELAY);
            return;
        }
        // The listener must be parked before show so onInterstitialDismissed can answer it. The
        // return value of show is only logged.
        advertListener = listener;
        boolean ret = interstitialAd.show();
        Utils.log("[AdvertFacebookService showInterstitial] ret:" + ret);
    }

    @Override
    public void showVideo(AdvertListener listener) {
        // Every call reports VIDEO_CODE_NO_AD, whatever the state of videoAd.
        invokeListener(listener, VIDEO_CODE_NO_AD);
        return;
    }

    @Override
    public void showRewardVideo(AdvertListener listener) {
        // The checks mirror showInterstitial but use the reward codes.
        if (!isInited) {
            invokeListener(listener, REWARD_VIDEO_CODE_NO_AD);
            return;
        }
        if (rewardAd == null) {
            invokeListener(listener, REWARD_VIDEO_CODE_NO_AD);
            return;
        }
        if (isRewardAdPlaying) {
            invokeListener(listener, REWARD_VIDEO_CODE_PLAYING);
            return;
        }
        if (!rewardAd.isAdLoaded()) {
            invokeListener(listener, REWARD_VIDEO_CODE_NO_AD);
            return;
        }
        if (rewardAd.isAdInvalidated()) {
            invokeListener(listener, REWARD_VIDEO_CODE_NO_AD);
            Utils.runDelayedTask(()-> loadRewardAd(), ADVERT_RELOAD_DELAY);
            return;
        }
        // The completion flag is cleared before showing so the close callback reflects only this
        // showing.
        isRewardAdComplete = false;
        advertListener = listener;
        // The playing flag takes the return value of show, so a failed show leaves it false and a
        // later call can try again.
        isRewardAdPlaying = rewardAd.show();
    }
}
