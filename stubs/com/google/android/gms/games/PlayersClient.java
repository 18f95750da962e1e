/* Stand-in for Google Play Games (obfuscated names as the code imports them), which can't be had here. */
package com.google.android.gms.games;

import b.c.b.a.f.h;

public class PlayersClient {
    /** getCurrentPlayer */
    public h<k> i() {
        return h.forResult(new k());
    }
}
