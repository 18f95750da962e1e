/*
 * Tests the AppExport entry points that JS calls: crash reporting, the store page, the rating
 * flow, screen metrics and the system language. Crashlytics output is read back from its log tag,
 * started activities from the activity's shadow, and dialogs from ShadowAlertDialog.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class AppExportTest extends AppTestBase {

    /**
     * Throwables that Crashlytics logged, in order; plain log lines carry none and are skipped.
     */
    private static List<Throwable> recorded() {
        return ShadowLog.getLogsForTag(FirebaseCrashlytics.TAG).stream()
                .filter(item -> item.throwable != null).map(item -> item.throwable).collect(Collectors.toList());
    }

    private void assertStorePageStarted() {
        // getNextStartedActivity consumes the intent, so a later call returns null unless
        // something else was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=org.cocos2dx.javascript"), intent.getData());
        assertEquals("com.android.vending", intent.getPackage());
        // NEW_TASK is tested with a mask, so other flags may be set beside it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void jsErrorsAndLogLinesGoToCrashlytics() {
        AppExport.crashReportJSError("x is undefined", "at main.js:10", "2026-12-17");
        AppExport.crashReportLog("level 3 started");
        List<String> lines = logs(FirebaseCrashlytics.TAG);
        assertTrue(lines.contains("JS error date: 2026-12-17"));
        assertTrue(lines.contains("JS error stack: at main.js:10"));
        assertTrue(lines.contains("level 3 started"));
        // The JS error is the first exception recorded in this test, hence get(0).
        assertEquals("x is undefined", recorded().get(0).getMessage());
    }

    @Test
    public void aFailedCallIsReportedToCrashlyticsAndStillAnswersJs() {
        clearJs();
        // Play Games is not set up yet, so the call throws inside the service.
        AppExport.leaderboardsSubmitScore("best_time", 1);
        // Compared exactly as it is sent, without the trailing semicolon the advert answers carry.
        assertEquals(List.of("appLeaderboardsSubmitSocreResult()"), js());
        // The NullPointerException from the service that is not yet set up was recorded, not
        // thrown out to the test.
        assertTrue(recorded().get(0) instanceof NullPointerException);
    }

    @Test
    public void openAppStoreStartsTheStorePage() {
        AppExport.openAppStore();
        assertStorePageStarted();
    }

    @Test
    public void nativeRatingDialogRatesOrPutsOff() {
        AppExport.openRating(true);
        // The latest dialog is the one openRating(true) just opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rating_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs whatever the click posted before the store intent is checked.
        idle();
        assertStorePageStarted();

        AppExport.openRating(true);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // "Later" starts no activity and only logs result 2, RESULT_LATER.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(logs("AppActivity").contains("[RatingService setResult] result:2"));
    }

    @Test
    public void ratingInGameUiGetsTheOrientationAndItsRateResultOpensTheStore() {
        clearJs();
        AppExport.openRating(false);
        // Robolectric's default configuration is portrait, so the game UI gets
        // ORIENTATION_PORTRAIT.
        assertEquals(List.of("appRatingOpenGameUI(" + Configuration.ORIENTATION_PORTRAIT + ");"), js());

        AppExport.ratingResult(org.cocos2dx.javascript.service.RatingService.RESULT_LATER);
        assertNull(shadowOf(activity).getNextStartedActivity());
        AppExport.ratingResult(org.cocos2dx.javascript.service.RatingService.RESULT_RATE);
        assertStorePageStarted();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenResolutionIsTheRealDisplaySizeAndTheSafeAreaIsEmptyWithoutACutout() {
        // 360x640 dp at xxhdpi, a 3x density, gives 1080x1920 px.
        assertEquals("{\"width\":1080,\"height\":1920}", AppExport.getScreenResolution());
        // Without a cutout, getSafeArea leaves all four values at zero.
        assertEquals("{\"top\":0,\"bottom\":0,\"left\":0,\"right\":0}", AppExport.getScreenSafeArea());
    }

    @Test
    public void systemLanguageJoinsLanguageAndCountry() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            // Language and country are lower-cased and joined by a hyphen: en and US give en-us.
            assertEquals("en-us", AppExport.getSystemLanguage());
            Locale.setDefault(new Locale("fr"));
            // French without a country leaves nothing after the hyphen.
            assertEquals("fr-", AppExport.getSystemLanguage());
        } finally {
            Locale.setDefault(saved);
        }
    }
}
