/* Stand-in for Google Play Games (obfuscated names as the code imports them), which can't be had here. */
package com.google.android.gms.games.z;

import android.graphics.Bitmap;

/** SnapshotMetadataChange: a snapshot's description and cover image. */
public class g {
    public final String description;
    public final Bitmap cover;

    g(String description, Bitmap cover) {
        this.description = description;
        this.cover = cover;
    }

    /** Builder */
    public static class a_2 {
        private String description = null;
        private Bitmap cover = null;

        /** setDescription */
        public a_2 a(String value) {
            description = value;
            return this;
        }

        /** setCoverImage */
        public a_2 a(Bitmap value) {
            cover = value;
            return this;
        }

        /** build */
        public g a() {
            return new g(description, cover);
        }
    }
}
