/*
 * Gives the AdvertService banner, interstitial and rewarded-video contract over classes named x, y
 * and r. setup stores the ids, sets isInited, passes the app id and three ad-type constants to
 * x.a, then registers the callbacks and requests loads. The banner needs both setup and
 * setBannerHint, so whichever of the two runs second is the one that builds it. The interstitial
 * and reward callbacks share advertListener and the playing flags as in the Google service. They
 * report OK, SKIPPED or PLAY_ERROR, then clear the listener and request the next load.
 */
package org.cocos2dx.javascript.service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import b.d.c.r;
import b.d.c.v0.l;
import b.d.c.w0.b_2;
import b.d.c.w0.d0;
import b.d.c.w0.o;
import b.d.c.x;
import b.d.c.y;

import org.cocos2dx.javascript.Utils;

public class AdvertIronSourceService extends AdvertService {

    /**
     * Set at the start of setup, before createBannerAd runs there, so a banner hint already
     * received lets setup build the banner.
     */
    private boolean isInited = false;
    /**
     * Set only by setBannerHint; until then createBannerAd builds nothing.
     */
    private boolean isBannerHintReady = false;
    /**
     * Chooses between r.d and r.e when the banner is built.
     */
    private boolean isBannerUseSmall = false;
    private boolean isBannerReady = false;
    private boolean isInterstitialOpen = false;
    private boolean isRewardAdPlaying = false;
    private boolean isRewardAdComplete = false;
    private String ironSourceAppId = "";
    private String ironSourceBannerId = "";
    private String ironSourceInterstitialId = "";
    private String ironSourceRewardVideoId = "";
    /**
     * Null until both setup and setBannerHint have run; it is added to Utils.getViewGroup() and
     * shown or hidden through setVisibility.
     */
    private y bannerAd = null;
    private AdvertService.AdvertListener advertListener = null;

    public AdvertIronSourceService() {

    }

    /**
     * Called from both setup and setBannerHint. Example: setBannerHint(true) before setup finds
     * isInited false and builds nothing; setup later builds the banner with r.d. A later hint
     * releases the old banner through x.a and builds a new one.
     */
    private void createBannerAd() {
        isBannerReady = false;
        if (bannerAd != null) {
            x.a(bannerAd);
            bannerAd = null;
        }

        // The banner needs both the SDK init and the size hint before it can be created
        if (isInited && isBannerHintReady) {
            bannerAd = x.a(Utils.getActivity(), isBannerUseSmall ? r.d : r.e);
            bannerAd.setBannerListener(new b_2() {
                @Override
                public void onBannerAdClicked() {
                    Utils.log("[AdvertIronSourceService BannerAd.onBannerAdClicked]");
                }

                @Override
                public void onBannerAdLoaded() {
                    Utils.log("[AdvertIronSourceService BannerAd.onBannerAdLoaded]");
                    // The banner is marked ready but left hidden, and updateBannerStatus is then
                    // called; showBanner decides when it appears.
                    isBannerReady = true;
                    hideBanner();
                    updateBannerStatus();
                }

                @Override
                public void onBannerAdLoadFailed(b.d.c.u0.b_2 error) {
                    Utils.log("[AdvertIronSourceService BannerAd.onBannerAdLoadFailed] error:%s", error.toString());
                    // Retries after ADVERT_RELOAD_DELAY, on every failure and with no limit.
                    Utils.runDelayedTask(()->{AdvertIronSourceService.this.loadBannerAd();}, ADVERT_RELOAD_DELAY);
                }

                public void onBannerAdScreenPresented() {
                    Utils.log("[AdvertIronSourceService BannerAd.onBannerAdScreenPresented]");
                }

                public void onBannerAdScreenDismissed() {
                    Utils.log("[AdvertIronSourceService BannerAd.onBannerAdScreenDismissed]");
                }

                public void onBannerAdLeftApplication() {
                    Utils.log("[AdvertIronSourceService BannerAd.onBannerAdLeftApplication]");
                }
            });
            // bannerAd is assigned by now, so setBannerPos does not return early; the default is
            // bottom, and the view starts GONE.
            setBannerPos(BANNER_POS_BOTTOM);
            Utils.getViewGroup().addView(bannerAd);
            bannerAd.setVisibility(View.GONE);
        }
    }

    /**
     * Registers a listener object each time it is called; there is no id check here, and only
     * setup calls it.
     */
    private void createInterstitialAd() {
        x.a(new o(){
            @Override
            public void onInterstitialAdReady(){
                Utils.log("[AdvertIronSourceService InterstitialAd.onInterstitialAdReady]");
            }
            @Override
            public void onInterstitialAdLoadFailed(b.d.c.u0.b_2 error){
                Utils.log("[AdvertIronSourceService InterstitialAd.onInterstitialAdLoadFailed] error:%s", error.toString());
                Utils.runDelayedTask(()->{AdvertIronSourceService.this.loadInterstitialAd();}, ADVERT_RELOAD_DELAY);
            }
            @Override
            public void onInterstitialAdOpened(){
                Utils.log("[AdvertIronSourceService InterstitialAd.onInterstitialAdOpened]");
                isInterstitialOpen = true;
            }
            @Override
            public void onInterstitialAdShowSucceeded(){
                Utils.log("[AdvertIronSourceService InterstitialAd.onInterstitialAdShowSucceeded]");
            }
            @Override
            public void onInterstitialAdShowFailed(b.d.c.u0.b_2 error){
                Utils.log("[AdvertIronSourceService InterstitialAd.onInterstitialAdShowFailed] error:%s", error.toString());
                // A failed show reports PLAY_ERROR and resets the same state that a normal close
                // does, then requests a new load.
                invokeListener(advertListener, INTERSTITIAL_CODE_PLAY_ERROR);
                isInterstitialOpen = false;
                advertListener = null;
                loadInterstitialAd();
            }
            @Override
            public void onInterstitialAdClicked(){
                Utils.log("[AdvertIronSourceService InterstitialAd.onInterstitialAdClicked]");
            }
            @Override
            public void onInterstitialAdClosed(){
                Utils.log("[AdvertIronSourceService InterstitialAd.onInterstitialAdClosed]");
                invokeListener(advertListener, INTERSTITIAL_CODE_OK);
                isInterstitialOpen = false;
                advertListener = null;
                loadInterstitialAd();
            }
        });
    }

    private void createRewardAd() {
        x.a(new d0(){
            @Override
            public void onRewardedVideoAdOpened(){
                Utils.log("[AdvertIronSourceService RewardedVideo.onRewardedVideoAdOpened]");
                isRewardAdPlaying = true;
            }
            @Override
            public void onRewardedVideoAdClosed(){
                Utils.log("[AdvertIronSourceService RewardedVideo.onRewardedVideoAdClosed]");
                // OK only when onRewardedVideoAdRewarded fired during this showing; otherwise
                // SKIPPED. The flag is then cleared.
                invokeListener(advertListener, isRewardAdComplete ? REWARD_VIDEO_CODE_OK : REWARD_VIDEO_CODE_SKIPPED);
                isRewardAdPlaying = false;
                isRewardAdComplete = false;
                advertListener = null;
                loadRewardAd();
            }
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available){
                Utils.log("[AdvertIronSourceService RewardedVideo.onRewardedVideoAvailabilityChanged] flag:" + available);
            }
            public void onRewardedVideoAdStarted(){
                Utils.log("[AdvertIronSourceService RewardedVideo.onRewardedVideoAdStarted]");
            }
            public void onRewardedVideoAdEnded(){
                Utils.log("[AdvertIronSourceService RewardedVideo.onRewardedVideoAdEnded]");
            }
            @Override
            public void onRewardedVideoAdRewarded(l placement){
                Utils.log("[AdvertIronSourceService RewardedVideo.onRewardedVideoAdRewarded] placement:%s", placement);
                // This flag is the only input that turns the close report into OK.
                isRewardAdComplete = true;
            }
            @Override
            public void onRewardedVideoAdShowFailed(b.d.c.u0.b_2 error){
                Utils.log("[AdvertIronSourceService RewardedVideo.onRewardedVideoAdShowFailed] error:%s", error.toString());
                // isRewardAdComplete is not cleared here; showRewardVideo clears it before the
                // next show.
                invokeListener(advertListener, REWARD_VIDEO_CODE_PLAY_ERROR);
                isRewardAdPlaying = false;
                advertListener = null;
                loadRewardAd();
            }
            @Override
            public void onRewardedVideoAdClicked(l placement){
                Utils.log("[AdvertIronSourceService RewardedVideo.onRewardedVideoAdClicked] placement:%s", placement);
            }
        });
    }

    /**
     * Does nothing while bannerAd is null, which covers the time before both setup and the hint,
     * and a delayed retry that fires then.
     */
    private void loadBannerAd() {
        if (bannerAd != null)
            x.a(bannerAd, ironSourceBannerId);
    }

    /**
     * Takes no object, so there is no null check; it is called from setup, after each close or
     * show failure, and from the delayed retry.
     */
    private void loadInterstitialAd() {
        x.c();
    }

    // Rewarded videos are loaded automatically by the SDK
    private void loadRewardAd() {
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
    public void onPause() {
        // Passes the current activity to x.a; onResume passes it to x.b.
        x.a(Utils.getActivity());
    }

    @Override
    public void onResume() {
        x.b(Utils.getActivity());
    }

    @Override
    public void setBannerHint(boolean useSmall) {
        isBannerUseSmall = useSmall;
        isBannerHintReady = true;

        createBannerAd();
        loadBannerAd();
    }

    @Override
    public void setBannerPos(int pos) {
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
        Utils.log("[AdvertIronSourceService setup] appId:%s bannerId:%s interstitialId:%s videoId:%s rewardVideoId:%s isDebug:%s", appId, bannerId, interstitialId, videoId, rewardVideoId, isDebug);
        isInited = true;

        ironSourceAppId = appId;
        ironSourceBannerId = bannerId;
        ironSourceInterstitialId = interstitialId;
        ironSourceRewardVideoId = rewardVideoId;

        x.a(Utils.getActivity(), ironSourceAppId, x.a_2.BANNER, x.a_2.INTERSTITIAL, x.a_2.REWARDED_VIDEO);

        createBannerAd();
        createInterstitialAd();
        createRewardAd();

        loadBannerAd();
        loadInterstitialAd();
        loadRewardAd();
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
        } else if (isInterstitialOpen) {
            invokeListener(listener, INTERSTITIAL_CODE_PLAYING);
        } else if (!x.a()) {
            invokeListener(listener, INTERSTITIAL_CODE_NO_AD);
        } else {
            advertListener = listener;

            x.a(ironSourceInterstitialId);
        }
    }

    @Override
    public void showRewardVideo(AdvertService.AdvertListener listener) {
        if (!isInited) {
            invokeListener(listener, REWARD_VIDEO_CODE_NO_AD);
        } else if (isRewardAdPlaying) {
            invokeListener(listener, REWARD_VIDEO_CODE_PLAYING);
        } else if (!x.b()) {
            invokeListener(listener, REWARD_VIDEO_CODE_NO_AD);
        } else {
            isRewardAdComplete = false;
            advertListener = listener;

            x.b(ironSourceRewardVideoId);
        }
    }
}
