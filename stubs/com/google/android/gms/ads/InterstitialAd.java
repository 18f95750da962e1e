/*
 * Stand-in for the Google Mobile Ads interstitial, which can't be had here: a load with an ad unit
 * id succeeds; showing opens the ad and closes it, each step posted to the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId = "";
    private AdListener listener = null;
    private boolean loaded = false;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            MobileAds.post(() -> listener.onAdOpened());
            MobileAds.post(() -> listener.onAdClosed());
        }
    }
}
