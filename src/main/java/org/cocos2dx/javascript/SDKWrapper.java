/*
 * Registry of one instance per native service, keyed by exact class, that passes the activity's
 * lifecycle calls on to each of them. init() fills the registry, and getService hands those same
 * instances to callers such as AdvertWrapper. onActivityResult, onPause, onResume and onDestroy
 * call every service in registration order.
 */
package org.cocos2dx.javascript;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.cocos2dx.javascript.service.AdvertAppLovinService;
import org.cocos2dx.javascript.service.AdvertFacebookService;
import org.cocos2dx.javascript.service.AdvertGoogleAdMobService;
import org.cocos2dx.javascript.service.AdvertIronSourceService;
import org.cocos2dx.javascript.service.AdvertUnityAdsService;
import org.cocos2dx.javascript.service.CrashlyticsService;
import org.cocos2dx.javascript.service.GooglePlayGamesService;
import org.cocos2dx.javascript.service.RatingService;
import org.cocos2dx.javascript.service.SDKClass;

/**
 * Holds one instance of each service and hands them the activity's lifecycle calls.
 */
public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();

    /**
     * LinkedHashMap keeps registration order, so lifecycle calls reach Play Games first and Unity
     * Ads last. Keys come from getClass(), so a lookup by a supertype such as AdvertService finds
     * nothing.
     */
    private final Map<Class<?>, SDKClass> services = new LinkedHashMap<>();

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void init() {
        // Clearing lets a later init() replace the instances instead of keeping the earlier ones
        // next to them.
        services.clear();
        for (SDKClass service : new SDKClass[] {
                new GooglePlayGamesService(), new CrashlyticsService(), new RatingService(),
                new AdvertGoogleAdMobService(), new AdvertFacebookService(), new AdvertAppLovinService(),
                new AdvertIronSourceService(), new AdvertUnityAdsService()}) {
            // One entry per class: a second instance of the same class would replace the first.
            services.put(service.getClass(), service);
        }
    }

    public SDKClass getService(Class<?> serviceClass) {
        // Returns null for a class not registered here, and also for null itself.
        return services.get(serviceClass);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKClass service : services.values()) {
            service.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPause() {
        for (SDKClass service : services.values()) {
            service.onPause();
        }
    }

    public void onResume() {
        for (SDKClass service : services.values()) {
            service.onResume();
        }
    }

    public void onDestroy() {
        for (SDKClass service : services.values()) {
            service.onDestroy();
        }
    }
}
