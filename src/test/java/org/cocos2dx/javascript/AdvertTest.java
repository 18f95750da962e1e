/*
 * Robolectric tests of the advert chain built from advert.json when the activity starts. They
 * drive AdvertWrapper through AppExport, or call single network services directly and collect
 * listener codes in a list. Results are read from the JS and log output that AppTestBase gathers.
 * Several tests step the main looper one task at a time, or by virtual time, to catch the states
 * between a show and its answer, or between a failed load and its retry.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.javascript.service.AdvertAppLovinService;
import org.cocos2dx.javascript.service.AdvertFacebookService;
import org.cocos2dx.javascript.service.AdvertGoogleAdMobService;
import org.cocos2dx.javascript.service.AdvertIronSourceService;
import org.cocos2dx.javascript.service.AdvertService;
import org.cocos2dx.javascript.service.AdvertUnityAdsService;
import org.junit.Test;

public class AdvertTest extends AppTestBase {
    /**
     * Every code a listener received, in arrival order; JUnit makes a new test instance per test,
     * so each test starts with an empty list.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final AdvertService.AdvertListener listener = codes::add;

    /**
     * Counts banner views of a class among the direct children of the layer that Utils.init lays
     * over the game view.
     */
    private static int count(Class<?> viewClass) {
        ViewGroup banners = Utils.getViewGroup();
        int found = 0;
        for (int i = 0; i < banners.getChildCount(); i++) {
            found += viewClass.isInstance(banners.getChildAt(i)) ? 1 : 0;
        }
        return found;
    }

    /** How often each line stands in the log. */
    private static List<Long> logged(String... lines) {
        List<Long> found = new ArrayList<>();
        for (String line : lines) {
            // Exact equality, so a line with extra text does not count.
            found.add(logs("AppActivity").stream().filter(line::equals).count());
        }
        return found;
    }

    @Test
    public void adsShowAdvertAnswersEachKindWithTheServingNetworksCode() {
        // clearJs drops earlier output, so each assertion sees only the JS from its own call.
        clearJs();
        AppExport.adsShowAdvert("interstitial");
        assertEquals(List.of("appAdvertShowResult(1);"), js());

        // Only Unity, last in advert.json, plays plain videos: the four before it answer "no video".
        clearJs();
        AppExport.adsShowAdvert("video");
        assertEquals(List.of("appAdvertShowResult(5);"), js());

        clearJs();
        AppExport.adsShowAdvert("reward_video");
        assertEquals(List.of("appAdvertShowResult(9);"), js());

        clearJs();
        // showAdvert(String) throws on "banner"; this assertion pins what AppExport still sends to
        // JS for it.
        AppExport.adsShowAdvert("banner");
        assertEquals(List.of("appAdvertShowResult(5);"), js());

        // The code reaches JS in ASCII digits whatever the device's locale.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("ar"));
            clearJs();
            AppExport.adsShowAdvert("interstitial");
            assertEquals(List.of("appAdvertShowResult(1);"), js());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void adsSetBannerHintRebuildsTheHintedBannersAndSendsTheHeight() {
        clearJs();
        // Density 1 here: 90 px is wider than 60, so the small banner of 50 is asked for.
        AppExport.adsSetBannerHint(60);
        // At 200, a 90 px banner fits, so the 90-high banner is asked for and its height sent.
        AppExport.adsSetBannerHint(200);
        assertEquals(List.of("appAdvertSetBannerHeight(50);", "appAdvertSetBannerHeight(90);"), js());

        // Exactly one view per class after two hints shows that each rebuild replaces the earlier
        // banner rather than adding one.
        for (Class<?> banner : new Class<?>[] {com.facebook.ads.AdView.class, com.applovin.adview.AppLovinAdView.class, b.d.c.y.class}) {
            assertEquals(banner.getName(), 1, count(banner));
        }
        for (String name : new String[] {"facebook", "applovin", "iron_source"}) {
            // Ready without an explicit idle(), because js() above already ran the main looper and
            // let the loads finish.
            assertTrue(name, AdvertWrapper.getInstance().getAdvertService(name).getIsBannerReady());
        }
        // AdMob, first in advert.json, keeps the screen.
        assertEquals(View.VISIBLE, firstOf(com.google.android.gms.ads.AdView.class).getVisibility());
        // Facebook's banner is ready but hidden, since updateBanner shows only the first ready
        // banner in config order.
        assertEquals(View.GONE, firstOf(com.facebook.ads.AdView.class).getVisibility());
    }

    /**
     * Returns the first child of the given class in the banner layer, or null when there is none.
     */
    private static View firstOf(Class<?> viewClass) {
        ViewGroup banners = Utils.getViewGroup();
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (viewClass.isInstance(banners.getChildAt(i))) {
                return banners.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void everyNetworkAnswersNoAdBeforeItsInit() {
        // Fresh instances that were never set up; the expected list holds 15 answers, three per
        // network in call order.
        for (AdvertService service : new AdvertService[] {new AdvertGoogleAdMobService(), new AdvertFacebookService(),
                new AdvertAppLovinService(), new AdvertIronSourceService(), new AdvertUnityAdsService()}) {
            service.showInterstitial(listener);
            service.showVideo(listener);
            service.showRewardVideo(listener);
        }
        // The comparison waits for idle() so that answers posted to the main looper are counted
        // too.
        idle();
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            expected.addAll(List.of(AdvertService.INTERSTITIAL_CODE_NO_AD, AdvertService.VIDEO_CODE_NO_AD, AdvertService.REWARD_VIDEO_CODE_NO_AD));
        }
        assertEquals(expected, codes);
    }

    @Test
    public void aShowWhileAnAdIsOpenOrPlayingAnswersBusy() {
        AdvertService admob = AdvertWrapper.getInstance().getAdvertService("admob");
        admob.showInterstitial(listener);
        // runOneTask runs only the first show's posted step, so the ad is open when the second
        // show arrives, and that show answers PLAYING first.
        shadowOf(Looper.getMainLooper()).runOneTask();
        admob.showInterstitial(listener);
        idle();
        assertEquals(List.of(AdvertService.INTERSTITIAL_CODE_PLAYING, AdvertService.INTERSTITIAL_CODE_OK), codes);

        codes.clear();
        admob.showRewardVideo(listener);
        shadowOf(Looper.getMainLooper()).runOneTask();
        admob.showRewardVideo(listener);
        idle();
        assertEquals(List.of(AdvertService.REWARD_VIDEO_CODE_PLAYING, AdvertService.REWARD_VIDEO_CODE_OK), codes);

        codes.clear();
        AdvertService unity = AdvertWrapper.getInstance().getAdvertService("unity_ads");
        unity.showVideo(listener);
        shadowOf(Looper.getMainLooper()).runOneTask();
        unity.showVideo(listener);
        idle();
        assertEquals(List.of(AdvertService.VIDEO_CODE_PLAYING, AdvertService.VIDEO_CODE_OK), codes);

        // Asked twice before the first has started: the second is busy, the first still answered.
        codes.clear();
        unity.showRewardVideo(listener);
        unity.showRewardVideo(listener);
        idle();
        assertEquals(List.of(AdvertService.REWARD_VIDEO_CODE_PLAYING, AdvertService.REWARD_VIDEO_CODE_OK), codes);

        // AppLovin gives its interstitial up when showing it: a second show finds none.
        codes.clear();
        AdvertService applovin = AdvertWrapper.getInstance().getAdvertService("applovin");
        applovin.showInterstitial(listener);
        applovin.showInterstitial(listener);
        idle();
        assertEquals(List.of(AdvertService.INTERSTITIAL_CODE_NO_AD, AdvertService.INTERSTITIAL_CODE_OK), codes);
    }

    @Test
    public void everyNetworkRewardsACompletedRewardVideo() {
        // Each show is idled before the next, so videos never overlap and codes arrive one per
        // network in loop order.
        for (String name : new String[] {"admob", "facebook", "applovin", "iron_source", "unity_ads"}) {
            AdvertWrapper.getInstance().getAdvertService(name).showRewardVideo(listener);
            idle();
        }
        assertEquals(List.of(9, 9, 9, 9, 9), codes);
    }

    @Test
    public void aRewardVideoThatFailsToShowIsAnsweredWithThePlayError() {
        // IronSource shows no reward video without a placement.
        AdvertService ironSource = new AdvertIronSourceService();
        ironSource.setup("app", "", "", "", "", false);
        // Lets the work posted by setup finish before the show.
        idle();
        ironSource.showRewardVideo(listener);
        idle();
        assertEquals(List.of(AdvertService.REWARD_VIDEO_CODE_PLAY_ERROR), codes);
    }

    @Test
    public void aBannerIsReadyOnlyOnceLoadedAndMovesBetweenTopAndBottom() {
        AdvertService facebook = AdvertWrapper.getInstance().getAdvertService("facebook");
        assertFalse(facebook.getIsBannerReady());
        facebook.setBannerHint(false);
        assertFalse(facebook.getIsBannerReady());
        // Readiness waits for the looper to run the load's callback; setBannerHint alone only
        // starts the load.
        idle();
        assertTrue(facebook.getIsBannerReady());

        View banner = firstOf(com.facebook.ads.AdView.class);
        facebook.setBannerPos(AdvertService.BANNER_POS_TOP);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
        // A position that is neither constant, such as 3, still leaves the banner aligned to the
        // top.
        facebook.setBannerPos(3);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
        facebook.setBannerPos(AdvertService.BANNER_POS_BOTTOM);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        // Moving to the bottom also removes the top rule; getRule returns 0 for a rule that is not
        // set.
        assertEquals(0, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
    }

    @Test
    public void aFailedBannerOrInterstitialLoadIsRetriedAfterTheReloadDelay() {
        // Without an app key IronSource is not initialized, so its interstitial fails to load too.
        AdvertService ironSource = new AdvertIronSourceService();
        ironSource.setup("", "", "", "", "", false);
        ironSource.setBannerHint(true);
        idle();
        String[] failures = {"[AdvertIronSourceService BannerAd.onBannerAdLoadFailed] error:errorCode:606, errorMessage:no banner placement",
                "[AdvertIronSourceService InterstitialAd.onInterstitialAdLoadFailed] error:errorCode:508, errorMessage:not initialized"};
        assertEquals(List.of(1L, 1L), logged(failures));
        // The retry delay is 30 seconds: at 29 s each failure is still logged once, and one more
        // second brings the second attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(List.of(1L, 1L), logged(failures));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(2L, 2L), logged(failures));
        // The retried banner fails again, so it stays not ready.
        assertFalse(ironSource.getIsBannerReady());
    }
}
