/*
 * Stand-in for Google Play Games' entry point (obfuscated names as the code imports them), which
 * can't be had here. Its screens are Intents for the Play Games app, which nothing resolves
 * unless that app is installed.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Games */
public class d_2 {
    public static final String PLAY_GAMES_PACKAGE = "com.google.android.play.games";
    public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
    public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
    public static final String ACTION_VIEW_LEADERBOARD_SCORES = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
    public static final String ACTION_SHOW_SELECT_SNAPSHOT = "com.google.android.gms.games.SHOW_SELECT_SNAPSHOT";
    public static final String ACTION_SHOW_CAPTURE_OVERLAY = "com.google.android.gms.games.SHOW_CAPTURE_OVERLAY";

    /** SCOPE_GAMES_LITE */
    public static final String e = "https://www.googleapis.com/auth/games_lite";

    static Intent screen(String action) {
        return new Intent(action).setPackage(PLAY_GAMES_PACKAGE);
    }

    /** getAchievementsClient */
    public static AchievementsClient a(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    /** getGamesClient */
    public static e_2 b(Activity activity, GoogleSignInAccount account) {
        return new e_2();
    }

    /** getLeaderboardsClient */
    public static LeaderboardsClient c(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    /** getPlayersClient */
    public static PlayersClient d(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient();
    }

    /** getSnapshotsClient */
    public static r e(Activity activity, GoogleSignInAccount account) {
        return new r();
    }

    /** getVideosClient */
    public static s f(Activity activity, GoogleSignInAccount account) {
        return new s(activity);
    }
}
