/*
 * Stand-in for Google Play Games' saved games client (obfuscated names as the code imports them),
 * which can't be had here: snapshots are kept in memory by name; open returns the saved bytes,
 * commit stores them, and there are never conflicts.
 */
package com.google.android.gms.games;

import android.content.Intent;

import b.c.b.a.f.h;

import com.google.android.gms.games.z.g;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** SnapshotsClient */
public class r {
    public static final String EXTRA_TITLE = "com.google.android.gms.games.TITLE";
    private static final Map<String, byte[]> saved = new HashMap<>();

    /** DataOrConflict */
    public static class a_2 {
        private final com.google.android.gms.games.z.a_2 data;

        a_2(com.google.android.gms.games.z.a_2 data) {
            this.data = data;
        }

        /** getData */
        public com.google.android.gms.games.z.a_2 a() {
            return data;
        }

        /** isConflict */
        public boolean b() {
            return false;
        }
    }

    /** open: a missing snapshot is created empty. */
    public h<a_2> a(String name, boolean createIfNotFound) {
        byte[] bytes = saved.get(name);
        return h.forResult(new a_2(new com.google.android.gms.games.z.a_2(name, bytes == null ? new byte[0] : bytes.clone())));
    }

    /** resolveConflict */
    public h<a_2> a(String conflictId, com.google.android.gms.games.z.a_2 snapshot) {
        return h.forResult(new a_2(snapshot));
    }

    /** commitAndClose */
    public h<g> a(com.google.android.gms.games.z.a_2 snapshot, g metadataChange) {
        try {
            saved.put(snapshot.name, snapshot.R().Y());
            return h.forResult(metadataChange);
        } catch (IOException ex) {
            return h.forException(ex);
        }
    }

    /** getSelectSnapshotIntent */
    public h<Intent> a(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        return h.forResult(d_2.screen(d_2.ACTION_SHOW_SELECT_SNAPSHOT).putExtra(EXTRA_TITLE, title));
    }
}
