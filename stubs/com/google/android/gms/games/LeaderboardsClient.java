/* Stand-in for Google Play Games (obfuscated names as the code imports them), which can't be had here. */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import b.c.b.a.f.h;

public class LeaderboardsClient {
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    /** getAllLeaderboardsIntent */
    public h<Intent> i() {
        return h.forResult(d_2.screen(d_2.ACTION_VIEW_LEADERBOARDS));
    }

    /** getLeaderboardIntent */
    public h<Intent> a(String id) {
        return h.forResult(d_2.screen(d_2.ACTION_VIEW_LEADERBOARD_SCORES).putExtra(EXTRA_LEADERBOARD_ID, id));
    }

    /** submitScoreImmediate: sent to Play Games, which the stand-in writes to the log. */
    public h<Void> a(String id, long score) {
        Log.i("PlayGames", "score submitted: " + id + " " + score);
        return h.forResult(null);
    }
}
