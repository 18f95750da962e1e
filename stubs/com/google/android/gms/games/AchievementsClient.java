/* Stand-in for Google Play Games (obfuscated names as the code imports them), which can't be had here. */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import b.c.b.a.f.h;

public class AchievementsClient {
    /** getAchievementsIntent */
    public h<Intent> i() {
        return h.forResult(d_2.screen(d_2.ACTION_VIEW_ACHIEVEMENTS));
    }

    /** unlock: sent to Play Games, which the stand-in writes to the log. */
    public void a(String id) {
        Log.i("PlayGames", "achievement unlocked: " + id);
    }
}
