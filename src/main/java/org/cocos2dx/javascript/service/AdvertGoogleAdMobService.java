/*
 * Shows Google Mobile Ads banner, interstitial and rewarded-video ads through the AdvertService
 * contract. setup picks the real or test ids and starts SDK initialization. The completion
 * callback builds each ad object whose id is non-empty and then starts loading it, so nothing
 * exists before that callback runs. The show methods check in order: initialized, object present,
 * already open, loaded. On the first failing check they report a code at once; otherwise they
 * store the caller's listener in advertListener. The close callback reports to that listener,
 * clears it and loads the next ad, while failed loads retry after ADVERT_RELOAD_DELAY.
 */
package org.cocos2dx.javascript.service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.javascript.Utils;

public class AdvertGoogleAdMobService extends AdvertService {
    // Google's public test ad unit ids, used when setup is called in debug mode
    private static final String DEBUG_APP_ID = "ca-app-pub-3940256099942544~3347511713";
    private static final String DEBUG_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String DEBUG_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String DEBUG_REWARD_VIDEO_ID = "ca-app-pub-3940256099942544/5224354917";

    /**
     * Set only by the initialization callback; until then both show methods report NO_AD, and the
     * guard there makes any later completion callback do nothing.
     */
    private boolean isInited = false;
    /**
     * True only once the current banner view has loaded; createBannerAd clears it each time it
     * builds a new view.
     */
    private boolean isBannerReady = false;
    /**
     * Set by onAdOpened and cleared by onAdClosed; while true, showInterstitial answers
     * INTERSTITIAL_CODE_PLAYING.
     */
    private boolean isInterstitialOpen = false;
    private boolean isRewardAdPlaying = false;
    /**
     * Set by onRewardedVideoCompleted and read at close to choose between OK and SKIPPED; it is
     * cleared at close and again before each show.
     */
    private boolean isRewardAdComplete = false;
    /**
     * An empty id means that ad type is never created, so its object stays null and its show
     * method reports NO_AD.
     */
    private String admobAppId = "";
    private String admobBannerId = "";
    private String admobInterstitialId = "";
    private String admobRewardVideoId = "";
    private AdView bannerAd = null;
    private InterstitialAd interstitialAd = null;
    private RewardedVideoAd rewardAd = null;
    /**
     * One pending listener shared by the interstitial and reward flows; it is set by a successful
     * show and cleared by that ad's close callback after it has been called.
     */
    private AdvertService.AdvertListener advertListener = null;

    public AdvertGoogleAdMobService() {

    }

    /**
     * Clears readiness and destroys any earlier banner before building a new one; with an empty
     * banner id, bannerAd stays null, so show, hide, position and load calls all do nothing.
     */
    private void createBannerAd() {
        isBannerReady = false;
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }


        if (admobBannerId.length() > 0) {
            bannerAd = new AdView(Utils.getActivity());
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            bannerAd.setAdUnitId(admobBannerId);
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked(){
                    Utils.log("[AdvertGoogleAdMobService BannerAd.onAdClicked]");
                }
                @Override
                public void onAdClosed(){
                    Utils.log("[AdvertGoogleAdMobService BannerAd.onAdClosed]");
                }
                @Override
                public void onAdFailedToLoad(int error){
                    Utils.log("[AdvertGoogleAdMobService BannerAd.onAdFailedToLoad] error:%d", error);
                    // Retries after ADVERT_RELOAD_DELAY, on every failure and with no limit.
                    Utils.runDelayedTask(()->{AdvertGoogleAdMobService.this.loadBannerAd();}, ADVERT_RELOAD_DELAY);
                }
                @Override
                public void onAdLeftApplication(){
                    Utils.log("[AdvertGoogleAdMobService BannerAd.onAdLeftApplication]");
                }
                @Override
                public void onAdLoaded(){
                    Utils.log("[AdvertGoogleAdMobService BannerAd.onAdLoaded]");
                    // The banner is marked ready but kept hidden, and updateBannerStatus is then
                    // called; it only becomes visible when showBanner is called.
                    isBannerReady = true;
                    hideBanner();
                    updateBannerStatus();
                }
                @Override
                public void onAdOpened(){
                    Utils.log("[AdvertGoogleAdMobService BannerAd.onAdOpened]");
                }
            });
            // This must follow the assignment to bannerAd, because setBannerPos returns early when
            // it is null; the default placement is bottom.
            setBannerPos(BANNER_POS_BOTTOM);
            Utils.getViewGroup().addView(bannerAd);
            // The banner is added as GONE so it takes no layout space until showBanner.
            bannerAd.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the object only; loading happens in loadInterstitialAd, which the init callback calls
     * right after this.
     */
    private void createInterstitialAd() {
        if (admobInterstitialId.length() > 0) {
            isInterstitialOpen = false;
            interstitialAd = new InterstitialAd(Utils.getActivity());
            interstitialAd.setAdUnitId(admobInterstitialId);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked(){
                    Utils.log("[AdvertGoogleAdMobService InterstitialAd.onAdClicked]");
                }
                @Override
                public void onAdClosed(){
                    Utils.log("[AdvertGoogleAdMobService InterstitialAd.onAdClosed]");
                    // The listener is called before it is cleared, and a fresh load is requested
                    // so the next showInterstitial can pass its isLoaded check.
                    invokeListener(advertListener, INTERSTITIAL_CODE_OK);
                    isInterstitialOpen = false;
                    advertListener = null;
                    loadInterstitialAd();
                }
                @Override
                public void onAdFailedToLoad(int error){
                    Utils.log("[AdvertGoogleAdMobService InterstitialAd.onAdFailedToLoad] error:%d", error);
                    Utils.runDelayedTask(()->{AdvertGoogleAdMobService.this.loadInterstitialAd();}, ADVERT_RELOAD_DELAY);
                }
                @Override
                public void onAdLeftApplication(){
                    Utils.log("[AdvertGoogleAdMobService InterstitialAd.onAdLeftApplication]");
                }
                @Override
                public void onAdLoaded(){
                    Utils.log("[AdvertGoogleAdMobService InterstitialAd.onAdLoaded]");
                }
                @Override
                public void onAdOpened(){
                    Utils.log("[AdvertGoogleAdMobService InterstitialAd.onAdOpened]");
                    // This flag, not the show call, is what later showInterstitial calls see as
                    // "playing".
                    isInterstitialOpen = true;
                }
            });
        }
    }

    private void createRewardAd() {
        if (admobRewardVideoId.length() > 0) {
            isRewardAdPlaying = false;
            isRewardAdComplete = false;
            // The unit id is not set on this instance; loadRewardAd passes admobRewardVideoId on
            // every load instead.
            rewardAd = MobileAds.getRewardedVideoAdInstance(Utils.getActivity());
            rewardAd.setRewardedVideoAdListener(new RewardedVideoAdListener(){
                @Override
                public void onRewarded(RewardItem reward){
                    Utils.log("[AdvertGoogleAdMobService RewardAd.onRewarded]");
                }
                @Override
                public void onRewardedVideoAdClosed(){
                    Utils.log("[AdvertGoogleAdMobService RewardAd.onRewardedVideoAdClosed]");
                    // Example: the user watches to the end, so onRewardedVideoCompleted sets the
                    // flag and this reports OK. If the user closes early the flag is still false
                    // and SKIPPED is reported.
                    invokeListener(advertListener, isRewardAdComplete ? REWARD_VIDEO_CODE_OK : REWARD_VIDEO_CODE_SKIPPED);
                    isRewardAdPlaying = false;
                    isRewardAdComplete = false;
                    advertListener = null;
                    loadRewardAd();
                }
                @Override
                public void onRewardedVideoAdFailedToLoad(int error){
                    Utils.log("[AdvertGoogleAdMobService RewardAd.onRewardedVideoAdFailedToLoad] error:%d", error);
                    // Like the banner, a failed rewarded load is retried after ADVERT_RELOAD_DELAY
                    // with no retry limit.
                    Utils.runDelayedTask(()->{AdvertGoogleAdMobService.this.loadRewardAd();}, ADVERT_RELOAD_DELAY);
                }
                @Override
                public void onRewardedVideoAdLeftApplication(){
                    Utils.log("[AdvertGoogleAdMobService RewardAd.onRewardedVideoAdLeftApplication]");
                }
                @Override
                public void onRewardedVideoAdLoaded(){
                    Utils.log("[AdvertGoogleAdMobService RewardAd.onRewardedVideoAdLoaded]");
                }
                @Override
                public void onRewardedVideoAdOpened(){
                    Utils.log("[AdvertGoogleAdMobService RewardAd.onRewardedVideoAdOpened]");
                    isRewardAdPlaying = true;
                }
                @Override
                public void onRewardedVideoCompleted(){
                    Utils.log("[AdvertGoogleAdMobService RewardAd.onRewardedVideoCompleted]");
                    isRewardAdComplete = true;
                }
                @Override
                public void onRewardedVideoStarted(){
                    Utils.log("[AdvertGoogleAdMobService RewardAd.onRewardedVideoStarted]");
                }
            });
        }
    }

    /**
     * Does nothing while bannerAd is null, which covers an empty id, the time before init and the
     * time after onDestroy, so a delayed retry that fires then is harmless.
     */
    private void loadBannerAd() {
        if (bannerAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
        }
    }

    private void loadInterstitialAd() {
        if (interstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Unlike the other two load methods, the ad unit id is passed with each request.
     */
    private void loadRewardAd() {
        if (rewardAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            rewardAd.loadAd(admobRewardVideoId, adRequest);
        }
    }

    @Override
    public boolean getIsBannerReady() {
        return isBannerReady;
    }

    @Override
    public void hideBanner() {
        if (bannerAd != null)
            bannerAd.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (rewardAd != null) {
            // The rewarded object is destroyed with the activity and nulled, so later loads,
            // pauses and shows skip it.
            rewardAd.destroy(Utils.getActivity());
            rewardAd = null;
        }
    }

    @Override
    public void onPause() {
        // Only the rewarded-video object has pause and resume forwarded.
        if (rewardAd != null) {
            rewardAd.pause(Utils.getActivity());
        }
    }

    @Override
    public void onResume() {
        if (rewardAd != null) {
            rewardAd.resume(Utils.getActivity());
        }
    }

    @Override
    public void setBannerPos(int pos) {
        // Any position other than BANNER_POS_TOP or BANNER_POS_BOTTOM is ignored, and so is a null
        // banner. Both cases give full width and wrap-content height, with the parent-edge rule
        // plus CENTER_IN_PARENT.
        if (bannerAd != null) {
            if (pos == BANNER_POS_TOP) {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                bannerAd.setLayoutParams(param);
            } else if (pos == BANNER_POS_BOTTOM) {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                bannerAd.setLayoutParams(param);
            }
        }
    }

    @Override
    public void setup(String appId, String bannerId, String interstitialId, String videoId, String rewardVideoId, boolean isDebug) {
        Utils.log("[AdvertGoogleAdMobService setup] appId:%s bannerId:%s interstitialId:%s videoId:%s rewardVideoId:%s isDebug:%s", appId, bannerId, interstitialId, videoId, rewardVideoId, isDebug);

        if (isDebug) {
            admobAppId = DEBUG_APP_ID;
            admobBannerId = DEBUG_BANNER_ID;
            admobInterstitialId = DEBUG_INTERSTITIAL_ID;
            admobRewardVideoId = DEBUG_REWARD_VIDEO_ID;
        } else {
            admobAppId = appId;
            admobBannerId = bannerId;
            admobInterstitialId = interstitialId;
            admobRewardVideoId = rewardVideoId;
        }

        MobileAds.initialize(Utils.getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Makes creation and loading happen at most once even if setup runs again.
                if (isInited)
                    return;
                isInited = true;
                // All three objects are created before any load starts; each load method skips an
                // object that was not created.
                createBannerAd();
                createInterstitialAd();
                createRewardAd();
                loadBannerAd();
                loadInterstitialAd();
                loadRewardAd();
            }
        });
    }

    @Override
    public void showBanner() {
        if (bannerAd != null)
            bannerAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInterstitial(AdvertService.AdvertListener listener) {
        if (!isInited) {
            invokeListener(listener, INTERSTITIAL_CODE_NO_AD);
        } else if (interstitialAd == null) {
            invokeListener(listener, INTERSTITIAL_CODE_NO_AD);
        } else if (isInterstitialOpen) {
            invokeListener(listener, INTERSTITIAL_CODE_PLAYING);
        } else if(!interstitialAd.isLoaded()){
            invokeListener(listener, INTERSTITIAL_CODE_NO_AD);
        } else {
            advertListener = listener;

            interstitialAd.show();
        }
    }

    @Override
    public void showRewardVideo(AdvertService.AdvertListener listener) {
        if (!isInited) {
            invokeListener(listener, REWARD_VIDEO_CODE_NO_AD);
        } else if (rewardAd == null) {
            invokeListener(listener, REWARD_VIDEO_CODE_NO_AD);
        } else if (isRewardAdPlaying) {
            invokeListener(listener, REWARD_VIDEO_CODE_PLAYING);
        } else if (!rewardAd.isLoaded()) {
            invokeListener(listener, REWARD_VIDEO_CODE_NO_AD);
        } else {
            advertListener = listener;
            // The flag is cleared before showing so a completion left over from an earlier video
            // cannot turn this one's close into OK.
            isRewardAdComplete = false;

            rewardAd.show();
        }
    }
}
