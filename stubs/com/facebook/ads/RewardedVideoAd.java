/*
 * Stand-in for Facebook Audience Network's rewarded video, which can't be had here: showing a
 * loaded ad logs its impression, completes it and closes it, each step posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final AdLoad adLoad;
    private RewardedVideoAdListener listener = null;

    public RewardedVideoAd(Context context, String placementId) {
        adLoad = new AdLoad(this, placementId);
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        listener = adListener;
        adLoad.setListener(adListener);
    }

    public void loadAd(boolean failOnCacheFailure) {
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
        adLoad.post(() -> listener.onLoggingImpression(this));
        adLoad.post(() -> listener.onRewardedVideoCompleted());
        adLoad.post(() -> listener.onRewardedVideoClosed());
        return true;
    }

    public void destroy() {
        adLoad.destroyed = true;
    }
}
