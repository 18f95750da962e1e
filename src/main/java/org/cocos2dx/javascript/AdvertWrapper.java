/*
 * Builds the advert chain from the advert.json asset and routes show requests along it. init()
 * reads the debug flag and the services array, fetches each named network's instance from
 * SDKWrapper and sets it up, keeping the networks in config order. SDKWrapper.init() must
 * therefore run first. showAdvert walks that list through listener callbacks, moving to the next
 * network only on the kind's no-ad code. updateBanner scans the same list so that at most one
 * banner stays visible.
 */
package org.cocos2dx.javascript;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.service.AdvertAppLovinService;
import org.cocos2dx.javascript.service.AdvertFacebookService;
import org.cocos2dx.javascript.service.AdvertGoogleAdMobService;
import org.cocos2dx.javascript.service.AdvertIronSourceService;
import org.cocos2dx.javascript.service.AdvertService;
import org.cocos2dx.javascript.service.AdvertUnityAdsService;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sets up the ad networks listed in assets/advert.json and asks them, in list order, for adverts
 * and for the one banner on screen.
 */
public class AdvertWrapper {
    /**
     * Eager singleton, so AppActivity and the tests share one chain through getInstance().
     */
    private static final AdvertWrapper instance = new AdvertWrapper();

    /**
     * Networks in advert.json order; this order is both the fallback order of showAdvert and the
     * priority order of updateBanner.
     */
    private final List<AdvertService> services = new ArrayList<>();

    public static AdvertWrapper getInstance() {
        return instance;
    }

    public void init() {
        // Clearing first makes a repeated init() replace the chain instead of appending a second
        // copy of each network.
        services.clear();
        JSONObject config = FileUtil.readJsonFile("advert.json");
        // optBoolean gives false when the key is absent.
        boolean debug = config.optBoolean("debug");
        JSONArray list = config.optJSONArray("services");

        // The null check in the loop condition covers a config without a services array, which
        // leaves the chain empty, so every show ends at once with its no-ad code.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // These are the instances SDKWrapper holds, so lifecycle calls and advert calls reach
            // the same object for each network.
            AdvertService service = getAdvertService(item.optString("name"));
            services.add(service);
            // Absent ids reach setup as empty strings, since optString returns "" for missing
            // keys.
            service.setup(item.optString("appId"), item.optString("bannerId"), item.optString("interstitialId"),
                    item.optString("videoId"), item.optString("rewardVideoId"), debug);
        }
    }

    public AdvertService getAdvertService(String name) {
        // Maps a config name to its service class; an unrecognised name gives null, and the lookup
        // below then returns null.
        Class<?> serviceClass = name.equals("admob") ? AdvertGoogleAdMobService.class
                : name.equals("facebook") ? AdvertFacebookService.class
                : name.equals("applovin") ? AdvertAppLovinService.class
                : name.equals("iron_source") ? AdvertIronSourceService.class
                : name.equals("unity_ads") ? AdvertUnityAdsService.class : null;
        // The cast holds for the five advert classes, which SDKWrapper registers under their exact
        // class.
        return (AdvertService) SDKWrapper.getInstance().getService(serviceClass);
    }

    /**
     * kind is interstitial, video or reward_video; any other kind throws.
     */
    public void showAdvert(String kind) {
        // 0 marks an unknown kind, so this check relies on none of the three no-ad codes being 0.
        int noAdCode = kind.equals("interstitial") ? AdvertService.INTERSTITIAL_CODE_NO_AD
                : kind.equals("video") ? AdvertService.VIDEO_CODE_NO_AD
                : kind.equals("reward_video") ? AdvertService.REWARD_VIDEO_CODE_NO_AD : 0;
        if (noAdCode == 0) {
            throw new IllegalArgumentException("unknown advert kind: " + kind);
        }
        showAdvert(kind, noAdCode, 0);
    }

    /**
     * Asks the service at index; a "no ad" answer passes on to the next one.
     */
    private void showAdvert(String kind, int noAdCode, int index) {
        // Reached either with an empty chain or after every earlier network answered no ad, so JS
        // gets the kind's no-ad code.
        if (index >= services.size()) {
            JsExport.jsAdvertShowResult(noAdCode);
            return;
        }

        AdvertService service = services.get(index);
        // The listener captures index, so each answer moves on from the network that gave it, and
        // any code other than noAdCode ends the chain. Example: five networks where only the fifth
        // plays plain videos: four VIDEO_CODE_NO_AD answers recurse up to index 4, whose code then
        // goes to JS.
        AdvertService.AdvertListener listener = (code) -> {
            if (code == noAdCode) {
                showAdvert(kind, noAdCode, index + 1);
            } else {
                JsExport.jsAdvertShowResult(code);
            }
        };

        // The public overload has already rejected unknown kinds, so the last branch is
        // reward_video.
        if (kind.equals("interstitial")) {
            service.showInterstitial(listener);
        } else if (kind.equals("video")) {
            service.showVideo(listener);
        } else {
            service.showRewardVideo(listener);
        }
    }

    /**
     * The first set-up service with a ready banner shows it; every other one hides its own.
     */
    public void updateBanner() {
        // Stays null until a ready banner is found; every later network, ready or not, is then
        // hidden.
        AdvertService shown = null;
        for (AdvertService service : services) {
            // Example: AdMob first and ready, Facebook ready too: AdMob shows and Facebook hides.
            if (shown == null && service.getIsBannerReady()) {
                shown = service;
                service.showBanner();
                Utils.log("[AdvertWrapper updateBanner] banner shown:%s", service.getClass().getSimpleName());
            } else {
                service.hideBanner();
            }
        }
    }
}
