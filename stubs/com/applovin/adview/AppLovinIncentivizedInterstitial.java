/*
 * Stand-in for the AppLovin SDK's rewarded ad, which can't be had here: a preload makes it ready;
 * showing displays it, plays it through, verifies the reward and hides it, each step posted.
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
    private AppLovinAd readyAd = null;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    /**
     * Preload always succeeds here, whereas the real SDK can call failedToReceiveAd.
     */
    public void preload(AppLovinAdLoadListener listener) {
        AppLovinSdk.post(() -> {
            readyAd = new AppLovinAd() {};
            listener.adReceived(readyAd);
        });
    }

    public boolean isAdReadyToDisplay() {
        return readyAd != null;
    }

    /**
     * Nothing appears on screen here: each show reports full playback and a verified reward and
     * never calls the click listener.
     */
    public void show(Context context, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener videoPlaybackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        AppLovinAd ad = readyAd;
        readyAd = null;
        AppLovinSdk.post(() -> displayListener.adDisplayed(ad));
        AppLovinSdk.post(() -> videoPlaybackListener.videoPlaybackBegan(ad));
        AppLovinSdk.post(() -> videoPlaybackListener.videoPlaybackEnded(ad, 100, true));
        AppLovinSdk.post(() -> rewardListener.userRewardVerified(ad, Collections.emptyMap()));
        AppLovinSdk.post(() -> displayListener.adHidden(ad));
    }
}
