/*
 * Stand-in for the AppLovin SDK's interstitial dialog, which can't be had here: showing displays
 * the ad, plays it through and hides it, each step posted to the main looper.
 */
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener = null;
    private AppLovinAdVideoPlaybackListener videoPlaybackListener = null;

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {}

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        videoPlaybackListener = listener;
    }

    public void showAndRender(AppLovinAd ad) {
        AppLovinSdk.post(() -> displayListener.adDisplayed(ad));
        AppLovinSdk.post(() -> videoPlaybackListener.videoPlaybackBegan(ad));
        AppLovinSdk.post(() -> videoPlaybackListener.videoPlaybackEnded(ad, 100, true));
        AppLovinSdk.post(() -> displayListener.adHidden(ad));
    }
}
