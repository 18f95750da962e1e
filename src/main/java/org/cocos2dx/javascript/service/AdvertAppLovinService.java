/*
 * Connects the game's banner, interstitial and rewarded-video calls to the AppLovin SDK. setup
 * starts SDK initialization, and its callback sets isInited and then builds and loads all three ad
 * kinds. The banner view is added hidden to the activity's view group, and showBanner and
 * hideBanner only toggle its visibility. An interstitial is loaded into interstitialAd and used up
 * by showInterstitial, while a rewarded ad is preloaded inside rewardAd. Both full-screen paths
 * share the one advertListener slot: each stores its callback before showing, reports a result
 * from its adHidden callback, clears the slot and loads the next ad.
 */
package org.cocos2dx.javascript.service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.Map;

import org.cocos2dx.javascript.Utils;

/**
 * AppLovin implementation of AdvertService. Every ad is created and loaded only in the SDK init
 * callback, and each failed load retries itself after ADVERT_RELOAD_DELAY, so loading never stops
 * on errors.
 */
public class AdvertAppLovinService extends AdvertService {
    /**
     * Set only inside the SDK init callback; until then both show methods answer NO_AD and
     * createBannerAd builds nothing.
     */
    private boolean isInited = false;
    /**
     * Set by setBannerHint. A banner is built only once both this and isInited are true, so
     * whichever comes second, the hint or SDK init, is the call that creates it.
     */
    private boolean isBannerHintReady = false;
    private boolean isBannerUseSmall = false;
    /**
     * True once a banner load succeeds; createBannerAd resets it, so it always describes the
     * current view.
     */
    private boolean isBannerReady = false;
    /**
     * True between the dialog's adDisplayed and adHidden; while set, showInterstitial reports
     * PLAYING.
     */
    private boolean isInterstitialOpen = false;
    /**
     * True from the rewarded ad's adDisplayed to its adHidden; while set, showRewardVideo reports
     * PLAYING.
     */
    private boolean isRewardAdPlaying = false;
    /**
     * Set when the SDK verifies the reward; adHidden reads it to choose between OK and SKIPPED.
     */
    private boolean isRewardAdComplete = false;
    private String applovinAppId = "";
    private String applovinBannerId = "";
    private String applovinInterstitialId = "";
    private String applovinVideoId = "";
    private String applovinRewardVideoId = "";
    /**
     * The single banner view, or null before it is built; every banner method is a no-op while it
     * is null.
     */
    private AppLovinAdView bannerAd = null;
    private AppLovinInterstitialAdDialog interstitialAdDialog = null;
    /**
     * The loaded interstitial waiting to be shown; null when none has loaded yet, the last load
     * failed, or it was just shown.
     */
    private AppLovinAd interstitialAd = null;
    private AppLovinIncentivizedInterstitial rewardAd = null;
    /**
     * Callback of the full-screen ad now on screen; adHidden invokes it and then sets it back to
     * null.
     */
    private AdvertListener advertListener = null;

    /**
     * Tears down any existing banner, then builds a new hidden view with load, display and click
     * listeners. Loading is left to loadBannerAd.
     */
    private void createBannerAd() {
        // Cleared first so getIsBannerReady is false even when the guard below returns without a
        // view.
        isBannerReady = false;

        // Each call replaces the previous view. Removing and destroying it here keeps two banners
        // from sitting in the view group.
        if(bannerAd != null) {
            Utils.getViewGroup().removeView(bannerAd);
            bannerAd.destroy();
            bannerAd = null;
        }

        // With either flag unset, the old view is still removed but no new one is built, and
        // loadBannerAd then does nothing.
        if(!this.isInited || !this.isBannerHintReady) {
            return;
        }

        bannerAd = new AppLovinAdView(AppLovinAdSize.BANNER, Utils.getActivity());
        bannerAd.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Utils.log("[AdvertAppLovinService BannerAd.adReceived]");

                // A loaded banner stays hidden until showBanner; the ready flag and
                // updateBannerStatus, inherited from the base class, are how the rest of the
                // program learns of it.
                isBannerReady = true;
                hideBanner();
                updateBannerStatus();
            }

            @Override
            public void failedToReceiveAd(int error) {
                Utils.log("[AdvertAppLovinService BannerAd.failedToReceiveAd] error:%s", errorCodeToString(error));

                // The retry reloads the same view. If createBannerAd replaces the view meanwhile,
                // the retry loads the new one, since loadBannerAd reads the field.
                Utils.runDelayedTask(() -> {
                    loadBannerAd();
                }, ADVERT_RELOAD_DELAY);
            }
        });
        bannerAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                Utils.log("[AdvertAppLovinService BannerAd.adDisplayed]");
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                Utils.log("[AdvertAppLovinService BannerAd.adHidden]");
            }
        });
        bannerAd.setAdClickListener(appLovinAd -> {
            Utils.log("[AdvertAppLovinService BannerAd.adClicked]");
        });

        // Layout rules are set before addView, so the view enters the layout already anchored at
        // the bottom.
        setBannerPos(BANNER_POS_BOTTOM);
        Utils.getViewGroup().addView(bannerAd);
        // Hidden right after adding; only showBanner makes it visible.
        bannerAd.setVisibility(View.GONE);
    }

    /**
     * The dialog is created once and is reused for every interstitial. The ads themselves come
     * from loadInterstitialAd and are passed to showAndRender.
     */
    private void createInterstitialAd() {
        interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(Utils.getActivity()), Utils.getActivity());
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                Utils.log("[AdvertAppLovinService InterstitialAd.adDisplayed]");

                isInterstitialOpen = true;
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                Utils.log("[AdvertAppLovinService InterstitialAd.adHidden]");

                // The stored callback gets OK only when the ad closes; the flag and slot are
                // cleared afterwards.
                invokeListener(advertListener, INTERSTITIAL_CODE_OK);

                isInterstitialOpen = false;
                advertListener = null;

                // showInterstitial used up the cached ad, so a fresh one is requested at once.
                loadInterstitialAd();
            }
        });
        interstitialAdDialog.setAdClickListener(appLovinAd -> {
            Utils.log("[AdvertAppLovinService InterstitialAd.adClicked]");
        });
        interstitialAdDialog.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                Utils.log("[AdvertAppLovinService InterstitialAd.videoPlaybackBegan]");
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
                Utils.log("[AdvertAppLovinService InterstitialAd.videoPlaybackEnded]");
            }
        });
    }

    /**
     * The rewarded ad object holds its own preloaded ad, so no separate AppLovinAd field is kept
     * for it.
     */
    private void createRewardAd() {
        rewardAd = AppLovinIncentivizedInterstitial.create(Utils.getActivity());
    }

    /**
     * Does nothing until createBannerAd has built a view.
     */
    private void loadBannerAd() {
        if(bannerAd != null) {
            bannerAd.loadNextAd();
        }
    }

    /**
     * Each request goes through the SDK ad service, and its result is cached in interstitialAd for
     * showInterstitial.
     */
    private void loadInterstitialAd() {
        AppLovinSdk.getInstance(Utils.getActivity()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                Utils.log("[AdvertAppLovinService InterstitialAd.adReceived]");

                interstitialAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                Utils.log("[AdvertAppLovinService InterstitialAd.failedToReceiveAd] error:%s", errorCodeToString(errorCode));

                // Cleared so that showInterstitial reports NO_AD while the retry is pending.
                interstitialAd = null;

                Utils.runDelayedTask(() -> {
                    loadInterstitialAd();
                }, ADVERT_RELOAD_DELAY);
            }
        });
    }
    /**
     * No-op before createRewardAd. The preloaded ad is held inside rewardAd and checked later with
     * isAdReadyToDisplay.
     */
    private void loadRewardAd() {
        if(rewardAd != null) {
            rewardAd.preload(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    Utils.log("[AdvertAppLovinService RewardAd.adReceived]");
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    Utils.log("[AdvertAppLovinService RewardAd.failedToReceiveAd] error:%s", errorCodeToString(errorCode));

                    Utils.runDelayedTask(() -> {
                        loadRewardAd();
                    }, ADVERT_RELOAD_DELAY);
                }
            });
        }
    }

    /**
     * Reflects the last load of the current view only; it says nothing about whether the banner is
     * visible.
     */
    @Override
    public boolean getIsBannerReady() {
        return this.isBannerReady;
    }

    @Override
    public void hideBanner() {
        if(bannerAd != null) {
            bannerAd.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the hint ready, then rebuilds and loads. Before SDK init, createBannerAd returns early
     * and the init callback builds the banner; after init, this call builds it. Calling it again
     * replaces the banner.
     */
    @Override
    public void setBannerHint(boolean isSmall) {
        this.isBannerUseSmall = isSmall;
        this.isBannerHintReady = true;

        createBannerAd();
        loadBannerAd();
    }

    /**
     * Only BANNER_POS_TOP and BANNER_POS_BOTTOM change anything; any other value leaves the
     * current layout params in place. Width is MATCH_PARENT in both cases.
     */
    @Override
    public void setBannerPos(int align) {
        if(bannerAd != null) {
            if(align == BANNER_POS_TOP) {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                bannerAd.setLayoutParams(param);
            } else if(align == BANNER_POS_BOTTOM) {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                bannerAd.setLayoutParams(param);
            }
        }
    }

    /**
     * Returns before the SDK is ready. Ad calls made before the init callback runs see isInited
     * false and fail with NO_AD.
     */
    @Override
    public void setup(String applovinAppId, String applovinBannerId, String applovinInterstitialId, String applovinVideoId, String applovinRewardVideoId, boolean isDebug) {
        Utils.log("[AdvertAppLovinService setup] appId:%s bannerId:%s interstitialId:%s videoId:%s rewardVideoId:%s isDebug:%s", applovinAppId, applovinBannerId, applovinInterstitialId, applovinVideoId, applovinRewardVideoId, isDebug);

        this.applovinAppId = applovinAppId;
        this.applovinBannerId = applovinBannerId;
        this.applovinInterstitialId = applovinInterstitialId;
        this.applovinVideoId = applovinVideoId;
        this.applovinRewardVideoId = applovinRewardVideoId;

        AppLovinSdk.initializeSdk(Utils.getActivity(), configuration -> {
            this.isInited = true;

            AppLovinSdkConfiguration.ConsentDialogState state = configuration.getConsentDialogState();
            // Maps the consent state to a name for the log; any other state logs an empty string.
            Utils.log("[AdvertAppLovinService initializeSdk] state:%s", state == AppLovinSdkConfiguration.ConsentDialogState.UNKNOWN ? "UNKNOWN" : (state == AppLovinSdkConfiguration.ConsentDialogState.APPLIES ? "APPLIES" : (state == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY ? "DOES_NOT_APPLY" : "")));

            // Everything is built before any load starts, because each load method is a no-op on a
            // null object.
            createBannerAd();
            createInterstitialAd();
            createRewardAd();

            loadBannerAd();
            loadInterstitialAd();
            loadRewardAd();
        });
    }

    @Override
    public void showBanner() {
        if(bannerAd != null) {
            bannerAd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The checks run in this order: not initialized, then no cached ad, then already open. Each
     * one reports through the callback and returns.
     */
    @Override
    public void showInterstitial(AdvertListener callback) {
        if(!this.isInited) {
            invokeListener(callback, INTERSTITIAL_CODE_NO_AD);
            return;
        }

        if(interstitialAd == null) {
            invokeListener(callback, INTERSTITIAL_CODE_NO_AD);
            return;
        }

        if(this.isInterstitialOpen) {
            invokeListener(callback, INTERSTITIAL_CODE_PLAYING);
            return;
        }

        this.advertListener = callback;
        // The callback is stored before showAndRender so the dialog's adHidden can report to it.
        this.interstitialAdDialog.showAndRender(interstitialAd);
        // Cleared right after showing, so each loaded ad is shown at most once; the next one comes
        // from the reload in adHidden.
        this.interstitialAd = null;
    }

    /**
     * Fails with NO_AD when the SDK is not initialized, the object is missing, or no ad is
     * preloaded, and with PLAYING while one is on screen. Otherwise it stores the callback and
     * shows the ad.
     */
    @Override
    public void showRewardVideo(AdvertListener callback) {
        if(!this.isInited) {
            invokeListener(callback, REWARD_VIDEO_CODE_NO_AD);
            return;
        }

        if(rewardAd == null) {
            invokeListener(callback, REWARD_VIDEO_CODE_NO_AD);
            return;
        }

        if(this.isRewardAdPlaying) {
            invokeListener(callback, REWARD_VIDEO_CODE_PLAYING);
            return;
        }

        if (!rewardAd.isAdReadyToDisplay()) {
            invokeListener(callback, REWARD_VIDEO_CODE_NO_AD);
            return;
        }

        // Reset before showing so a flag left over from an earlier view cannot turn a skip into
        // OK.
        this.isRewardAdComplete = false;
        this.advertListener = callback;
        rewardAd.show(Utils.getActivity(), new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                Utils.log("[AdvertAppLovinService RewardAd.userRewardVerified]");

                isRewardAdComplete = true;
            }

            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
                Utils.log("[AdvertAppLovinService RewardAd.userOverQuota]");
            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
                Utils.log("[AdvertAppLovinService RewardAd.userRewardRejected]");
            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
                Utils.log("[AdvertAppLovinService RewardAd.validationRequestFailed]");
            }

            @Override
            public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                Utils.log("[AdvertAppLovinService RewardAd.validationRequestFailed]");
            }
        }, new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                Utils.log("[AdvertAppLovinService RewardAd.videoPlaybackBegan]");
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                Utils.log("[AdvertAppLovinService RewardAd.videoPlaybackEnded]");
            }
        }, new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                Utils.log("[AdvertAppLovinService RewardAd.adDisplayed]");

                isRewardAdPlaying = true;
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                Utils.log("[AdvertAppLovinService RewardAd.adHidden]");

                // Example: userRewardVerified fires and then the ad closes, giving OK; the user
                // closes it before verification, giving SKIPPED.
                invokeListener(advertListener, isRewardAdComplete ? REWARD_VIDEO_CODE_OK : REWARD_VIDEO_CODE_SKIPPED);

                isRewardAdPlaying = false;
                isRewardAdComplete = false;
                advertListener = null;

                // Preloads the next rewarded ad, since the one just shown has been used up.
                loadRewardAd();
            }
        }, new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                Utils.log("[AdvertAppLovinService RewardAd.adClicked]");
            }
        });
    }

    /**
     * Used only for log messages; any code not in the chain returns "unknown".
     */
    private String errorCodeToString(int errorCode) {
        return errorCode == -22 ? "SDK_DISABLED" :
                errorCode == -102 ? "FETCH_AD_TIMEOUT" :
                errorCode == -103 ? "NO_NETWORK" :
                errorCode == 204 ? "NO_FILL" :
                errorCode == -6 ? "UNABLE_TO_RENDER_AD" :
                errorCode == -7 ? "INVALID_ZONE" :
                errorCode == -8 ? "INVALID_AD_TOKEN" :
                errorCode == -1 ? "UNSPECIFIED_ERROR" :
                errorCode == -300 ? "INCENTIVIZED_NO_AD_PRELOADED" :
                errorCode == -400 ? "INCENTIVIZED_UNKNOWN_SERVER_ERROR" :
                errorCode == -500 ? "INCENTIVIZED_SERVER_TIMEOUT" :
                errorCode == -600 ? "INCENTIVIZED_USER_CLOSED_VIDEO" :
                errorCode == -800 ? "INVALID_RESPONSE" :
                errorCode == -900 ? "INVALID_URL" :
                errorCode == -700 ? "UNABLE_TO_PREPARE_NATIVE_AD" :
                errorCode == -702 ? "NATIVE_AD_IMPRESSION_ALREADY_TRACKED" :
                errorCode == -200 ? "UNABLE_TO_PRECACHE_RESOURCES" :
                errorCode == -201 ? "UNABLE_TO_PRECACHE_IMAGE_RESOURCES" :
                errorCode == -202 ? "UNABLE_TO_PRECACHE_VIDEO_RESOURCES" :
                "unknown";
    }
}
