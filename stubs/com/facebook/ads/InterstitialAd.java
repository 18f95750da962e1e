/*
 * Stand-in for Facebook Audience Network's interstitial, which can't be had here: showing a loaded
 * ad displays it and dismisses it, each step posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final AdLoad adLoad;
    private InterstitialAdListener listener = null;

    public InterstitialAd(Context context, String placementId) {
        adLoad = new AdLoad(this, placementId);
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
        adLoad.setListener(adListener);
    }

    public void loadAd() {
        adLoad.load();
    }

    public boolean isAdLoaded() {
        return adLoad.loaded;
    }

    public boolean isAdInvalidated() {
        return adLoad.destroyed;
    }

    public boolean show() {
        if (!adLoad.take()) {
            return false;
        }
        adLoad.post(() -> listener.onInterstitialDisplayed(this));
        adLoad.post(() -> listener.onLoggingImpression(this));
        adLoad.post(() -> listener.onInterstitialDismissed(this));
        return true;
    }

    public void destroy() {
        adLoad.destroyed = true;
    }
}
