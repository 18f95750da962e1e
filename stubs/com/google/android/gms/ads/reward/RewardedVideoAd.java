/*
 * Stand-in for the Google Mobile Ads rewarded video, which can't be had here: a load with an ad
 * unit id succeeds; showing opens, starts and completes the video, rewards and closes it, each
 * step posted to the main looper. While paused, its callbacks wait for resume.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener = null;
    private boolean loaded = false;
    private boolean destroyed = false;
    private boolean paused = false;
    private final List<Runnable> held = new ArrayList<>();

    public void setRewardedVideoAdListener(RewardedVideoAdListener adListener) {
        listener = adListener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        post(() -> {
            if (adUnitId.isEmpty()) {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            post(() -> listener.onRewardedVideoAdOpened());
            post(() -> listener.onRewardedVideoStarted());
            post(() -> listener.onRewardedVideoCompleted());
            post(() -> listener.onRewarded(new RewardItem()));
            post(() -> listener.onRewardedVideoAdClosed());
        }
    }

    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
        for (Runnable runnable : held) {
            post(runnable);
        }
        held.clear();
    }

    public void destroy(Context context) {
        destroyed = true;
    }

    private void post(Runnable runnable) {
        MobileAds.post(() -> {
            if (paused) {
                held.add(runnable);
            } else if (!destroyed) {
                runnable.run();
            }
        });
    }
}
