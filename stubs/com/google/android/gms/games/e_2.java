/* Stand-in for Google Play Games (obfuscated names as the code imports them), which can't be had here. */
package com.google.android.gms.games;

import android.view.View;

/** GamesClient: where and over which view Play Games pops up; the stand-in shows no pop-ups. */
public class e_2 {
    /** setGravityForPopups */
    public void a(int gravity) {}

    /** setViewForPopups */
    public void a(View view) {}
}
