/*
 * Stand-in for Unity Monetization, which can't be had here: init with a game id makes the served
 * video placements ready with ad content; without one it reports an error. Callbacks are posted
 * to the main looper.
 */
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.HashMap;
import java.util.Map;

public class UnityMonetization {
    public enum PlacementContentState { READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL }

    private static final Map<String, PlacementContent> contents = new HashMap<>();

    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener, boolean testMode) {
        UnityAds.post(() -> {
            contents.clear();
            if (gameId.isEmpty()) {
                listener.onUnityServicesError(UnityServices.UnityServicesError.INVALID_ARGUMENT, "no game id");
                return;
            }
            for (String placement : new String[] {"video", "rewardedVideo"}) {
                PlacementContent content = new ShowAdPlacementContent(placement);
                contents.put(placement, content);
                listener.onPlacementContentReady(placement, content);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return contents.containsKey(placementId);
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return contents.get(placementId);
    }
}
