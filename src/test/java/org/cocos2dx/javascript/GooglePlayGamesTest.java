/*
 * Drives the AppExport Google Play Games entry points as the JS side would, under Robolectric, and
 * checks the JS calls and log lines each one produces. A screen can only open once an app for it
 * is registered with the shadow package manager. Each such test starts the screen, checks its
 * request code and action, then feeds a result back, so the JS answer arrives only after the
 * screen closes. Tests that register nothing show that a screen nothing can open answers JS at
 * once. The sign-in test walks through three cases: no sign-in screen, a cancelled one, and one
 * that returns an account.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.c_2;
import com.google.android.gms.games.d_2;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class GooglePlayGamesTest extends AppTestBase {

    /** Installs an app that opens the screens with these actions. */
    private void install(String packageName, String... actions) {
        // Registers one ResolveInfo per action for an intent with that action and package, which
        // is what lets the tested code find an activity to start for it.
        for (String action : actions) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = packageName;
            info.activityInfo.name = packageName + ".Screen";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(action).setPackage(packageName), info);
        }
    }

    private void installPlayGames() {
        // Covers every Play Games screen these tests open; the sign-in action belongs to another
        // package and is registered only in the sign-in test.
        install(d_2.PLAY_GAMES_PACKAGE, d_2.ACTION_VIEW_ACHIEVEMENTS, d_2.ACTION_VIEW_LEADERBOARDS, d_2.ACTION_VIEW_LEADERBOARD_SCORES,
                d_2.ACTION_SHOW_SELECT_SNAPSHOT, d_2.ACTION_SHOW_CAPTURE_OVERLAY);
    }

    /** The screen started for the request code, closed again: JS hears of it from onActivityResult. */
    private List<String> closeScreen(int requestCode, String action) {
        // Runs queued main-looper work first, so a screen started from posted work is still seen
        // as the next start.
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Each screen has its own request code here: 65280 sign-in, 65281 saved games, 65282
        // achievements, 65283 leaderboards, 65284 one leaderboard's scores, 65285 capture overlay.
        assertEquals(requestCode, started.requestCode);
        assertEquals(action, started.intent.getAction());
        // No JS answer may come while the screen is open.
        assertTrue(js().isEmpty());
        // The screen closes with RESULT_OK and no data, and the list returned is whatever that
        // result sent to JS.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        return js();
    }

    private void signOut() {
        // Leaves no signed-in player, so the next call that needs one has to go through sign-in.
        com.google.android.gms.auth.api.signin.a_2.a(activity, GoogleSignInOptions.o).signOut();
    }

    @Test
    public void setupWithAutoSignInSignsThePlayerIn() {
        assertNull(com.google.android.gms.auth.api.signin.a_2.a(activity));
        AppExport.googlePlayGamesSetup(true);
        idle();
        // Null before setup and non-null only after idle(), so the auto sign-in finishes in posted
        // work rather than inside the setup call.
        assertNotNull(com.google.android.gms.auth.api.signin.a_2.a(activity));
    }

    @Test
    public void achievementsAreShownAndUnlocked() {
        installPlayGames();
        AppExport.googlePlayGamesSetup(true);
        // Drops what setup sent to JS, so only the calls of the step under test are compared.
        clearJs();
        AppExport.achievementsShow();
        assertEquals(List.of("appAchievementsShowResult();"), closeScreen(65282, d_2.ACTION_VIEW_ACHIEVEMENTS));

        clearJs();
        AppExport.achievementsUnlock("first_win");
        // Unlocking opens no screen, so its answer and log line arrive without a result being fed
        // back.
        assertEquals(List.of("appAchievementsUnlockResult();"), js());
        assertEquals(List.of("achievement unlocked: first_win"), logs("PlayGames"));
    }

    @Test
    public void leaderboardsAreShownAndScoresSubmitted() {
        installPlayGames();
        AppExport.googlePlayGamesSetup(false);
        clearJs();
        AppExport.leaderboardsShow();
        assertEquals(List.of("appLeaderboardsShowResult();"), closeScreen(65283, d_2.ACTION_VIEW_LEADERBOARDS));

        clearJs();
        AppExport.leaderboardsShowSpecific("best_time");
        assertEquals(List.of("appLeaderboardsShowSpecificResult();"), closeScreen(65284, d_2.ACTION_VIEW_LEADERBOARD_SCORES));

        clearJs();
        AppExport.leaderboardsSubmitScore("best_time", 4200);
        assertEquals(List.of("appLeaderboardsSubmitSocreResult()"), js());
        assertEquals(List.of("score submitted: best_time 4200"), logs("PlayGames"));
    }

    @Test
    public void dataSavedUnderKey1ComesBackFromCloudLoadData() {
        AppExport.googlePlayGamesSetup(true);
        clearJs();
        AppExport.cloudSaveData("key1", "{\"level\":\"3\"}");
        // The answer waits for the commit, which completes on the main looper.
        assertTrue(logs("Cocos2dxJavascriptJavaBridge").isEmpty());
        assertEquals(List.of("appCloudSaveDataResult(\"key1\", true);"), js());

        clearJs();
        AppExport.cloudLoadData();
        // The saved JSON comes back escaped for a JS string literal: {"level":"3"} is sent as
        // {\"level\":\"3\"} inside the call.
        assertEquals(List.of("appCloudLoadDataResult(\"key1\", \"{\\\"level\\\":\\\"3\\\"}\", true);"), js());
    }

    @Test
    public void savesAreShownAndCaptureStarted() {
        installPlayGames();
        AppExport.googlePlayGamesSetup(true);
        clearJs();
        AppExport.cloudShowSaves();
        assertEquals(List.of("appCloudShowSavedGameDataResult();"), closeScreen(65281, d_2.ACTION_SHOW_SELECT_SNAPSHOT));

        clearJs();
        AppExport.googlePlayGamesStartCaptureVideo();
        // Closing the capture overlay sends nothing to JS; the only trace is the AppActivity log
        // line checked next.
        assertEquals(List.of(), closeScreen(65285, d_2.ACTION_SHOW_CAPTURE_OVERLAY));
        assertTrue(logs("AppActivity").contains("[GooglePlayGamesService onCaptureOverlayStateChanged] CAPTURE_OVERLAY_STATE_SHOWN"));
    }

    @Test
    public void aScreenThatNothingOpensAnswersJsAtOnce() {
        // Nothing is registered here, so each show finds no activity and answers JS at once, in
        // call order.
        AppExport.googlePlayGamesSetup(true);
        clearJs();
        AppExport.achievementsShow();
        AppExport.leaderboardsShow();
        AppExport.leaderboardsShowSpecific("best_time");
        AppExport.cloudShowSaves();
        assertEquals(List.of("appAchievementsShowResult();", "appLeaderboardsShowResult();", "appLeaderboardsShowSpecificResult();",
                "appCloudShowSavedGameDataResult();"), js());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aFailedOrCancelledSignInAnswersJsWithFailure() {
        signOut();
        AppExport.googlePlayGamesSetup(false);
        clearJs();
        // Without a sign-in screen, sign-in fails at once.
        AppExport.cloudSaveData("slot", "a");
        // With no sign-in screen registered, the save cannot sign in and answers false without any
        // screen starting.
        assertEquals(List.of("appCloudSaveDataResult(\"slot\", false);"), js());

        install(c_2.PLAY_SERVICES_PACKAGE, c_2.ACTION_SIGN_IN);
        clearJs();
        AppExport.cloudSaveData("slot", "b");
        idle();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(65280, signIn.requestCode);
        // Cancelled with no data, so the sign-in result counts as failed and the save answers
        // false.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("appCloudSaveDataResult(\"slot\", false);"), js());

        // The player picks the account on the sign-in screen: the save goes through.
        clearJs();
        AppExport.cloudSaveData("slot", "c");
        idle();
        signIn = shadowOf(activity).getNextStartedActivityForResult();
        // An account name under KEY_ACCOUNT_NAME is what the sign-in result reader treats as
        // success. Without it, the sign-in counts as cancelled.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        assertEquals(List.of("appCloudSaveDataResult(\"slot\", true);"), js());
    }
}
