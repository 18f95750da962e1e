/*
 * Stand-in for Facebook Audience Network's rewarded video, which can't be had here: showing a
 * loaded ad logs its impression, completes it and closes it, each step posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends AdLoad {
    private RewardedVideoAdListener listener = null;

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        listener = adListener;
        setListener(adListener);
    }

    public void loadAd(boolean failOnCacheFailure) {
        load();
    }

    public boolean show() {
        if (!take()) {
            return false;
        }
        post(() -> listener.onLoggingImpression(this));
        post(() -> listener.onRewardedVideoCompleted());
        post(() -> listener.onRewardedVideoClosed());
        return true;
    }
}
