/*
 * Tests AppActivity's start-up wiring and its lifecycle forwarding, using the activity AppTestBase
 * builds before each test. start checks the registry, each network's setup log line and the single
 * visible banner. The lifecycle test drives the controller through result, pause, resume and
 * destroy, and watches the JS output and the banner layer.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.cocos2dx.javascript.service.AdvertAppLovinService;
import org.cocos2dx.javascript.service.AdvertFacebookService;
import org.cocos2dx.javascript.service.AdvertGoogleAdMobService;
import org.cocos2dx.javascript.service.AdvertIronSourceService;
import org.cocos2dx.javascript.service.AdvertUnityAdsService;
import org.cocos2dx.javascript.service.CrashlyticsService;
import org.cocos2dx.javascript.service.GooglePlayGamesService;
import org.cocos2dx.javascript.service.RatingService;
import org.junit.Test;

public class AppActivityTest extends AppTestBase {

    /** Starts the app; the README's start command runs it with the log on stdout. */
    @Test
    public void start() {
        // The same eight classes, by exact class, that SDKWrapper.init registers.
        for (Class<?> service : new Class<?>[] {GooglePlayGamesService.class, CrashlyticsService.class, RatingService.class,
                AdvertGoogleAdMobService.class, AdvertFacebookService.class, AdvertAppLovinService.class,
                AdvertIronSourceService.class, AdvertUnityAdsService.class}) {
            assertNotNull(service.getSimpleName(), SDKWrapper.getInstance().getService(service));
        }
        for (String name : new String[] {"AdvertGoogleAdMobService", "AdvertFacebookService", "AdvertAppLovinService",
                "AdvertIronSourceService", "AdvertUnityAdsService"}) {
            // Each network set up from advert.json logs a line that starts with its class name and
            // "setup".
            assertTrue(name, logs("AppActivity").stream().anyMatch(line -> line.startsWith("[" + name + " setup]")));
        }

        ViewGroup banners = Utils.getViewGroup();
        int visible = 0;
        // Counts the visible children of the banner layer; each one must be AdMob's.
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getVisibility() == View.VISIBLE) {
                visible++;
                assertTrue(banners.getChildAt(i) instanceof com.google.android.gms.ads.AdView);
            }
        }
        assertEquals(1, visible);
        // Unity's banner is ready yet hidden, which shows updateBanner chose AdMob by config order
        // and not by readiness alone.
        assertTrue(AdvertWrapper.getInstance().getAdvertService("unity_ads").getIsBannerReady());
    }

    @Test
    public void lifecycleCallsReachTheServices() {
        clearJs();
        // A result for this request code reaches JS as the achievements answer, which proves
        // onActivityResult got through to a service.
        activity.onActivityResult(65282, Activity.RESULT_OK, null);
        assertEquals(List.of("appAchievementsShowResult();"), js());
        clearJs();

        // AdMob's rewarded video holds its callbacks while paused and delivers them on resume.
        AppExport.adsShowAdvert("reward_video");
        controller.pause();
        // Nothing reaches JS while paused, even though js() runs the main looper first.
        assertTrue(js().isEmpty());
        controller.resume();
        assertEquals(List.of("appAdvertShowResult(9);"), js());

        // AdMob destroys its banner, which takes it off the screen.
        controller.pause().stop().destroy();
        ViewGroup banners = Utils.getViewGroup();
        // No AdMob view may remain among the banner layer's children.
        for (int i = 0; i < banners.getChildCount(); i++) {
            assertFalse(banners.getChildAt(i) instanceof com.google.android.gms.ads.AdView);
        }
    }
}
