/*
 * Stand-in for Facebook Audience Network's interstitial, which can't be had here: showing a loaded
 * ad displays it and dismisses it, each step posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends AdLoad {
    private InterstitialAdListener listener = null;

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
        setListener(adListener);
    }

    public void loadAd() {
        load();
    }

    public boolean show() {
        if (!take()) {
            return false;
        }
        post(() -> listener.onInterstitialDisplayed(this));
        post(() -> listener.onLoggingImpression(this));
        post(() -> listener.onInterstitialDismissed(this));
        return true;
    }
}
