/*
 * Stand-in for Unity Ads banners, which can't be had here: once Unity Ads is initialized, a load
 * of the served banner placement hands back a plain coloured View; any other load reports an
 * error. Callbacks are posted to the main looper.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.view.BannerPosition;

public class UnityBanners {
    private static IUnityBannerListener listener = null;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    /** The stand-in's banner stays where the service adds it, so no position is kept. */
    public static void setBannerPosition(BannerPosition bannerPosition) {}

    public static void loadBanner(Activity activity, String placementId) {
        UnityAds.post(() -> {
            if (UnityAds.isInitialized() && placementId.equals("banner")) {
                View view = new View(activity);
                view.setBackgroundColor(Color.rgb(0x22, 0x22, 0x22));
                listener.onUnityBannerLoaded(placementId, view);
            } else {
                listener.onUnityBannerError("banner placement " + placementId + " is not available");
            }
        });
    }
}
