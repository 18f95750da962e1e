/*
 * Stand-in for Unity Monetization's ad content, which can't be had here: showing starts the ad and
 * finishes it completed, each step posted to the main looper.
 */
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {
    public ShowAdPlacementContent(String placementId) {
        super(placementId, "SHOW_AD");
    }

    public void show(Activity activity, IShowAdListener listener) {
        UnityAds.post(() -> listener.onAdStarted(placementId));
        UnityAds.post(() -> listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED));
    }
}
