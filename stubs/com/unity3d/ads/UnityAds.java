/*
 * Stand-in for Unity Ads, which can't be had here: the game serves the placements video,
 * rewardedVideo and banner. Init with a game id reports each of them ready; without one it reports
 * an error. Callbacks are posted to the main looper.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public class UnityAds {
    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, VIDEO_PLAYER_ERROR, INIT_SANITY_CHECK_FAIL,
        AD_BLOCKER_DETECTED, FILE_IO_ERROR, DEVICE_ID_ERROR, SHOW_ERROR, INTERNAL_ERROR
    }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    private static final List<String> PLACEMENTS = Arrays.asList("video", "rewardedVideo", "banner");

    private static boolean initialized = false;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        post(() -> {
            if (gameId.isEmpty()) {
                listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "no game id");
                return;
            }
            initialized = true;
            for (String placement : PLACEMENTS) {
                listener.onUnityAdsReady(placement);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
