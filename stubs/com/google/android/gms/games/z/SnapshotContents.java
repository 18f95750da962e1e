/* Stand-in for Google Play Games (obfuscated names as the code imports them), which can't be had here. */
package com.google.android.gms.games.z;

import java.io.IOException;

public class SnapshotContents {
    private byte[] bytes;

    SnapshotContents(byte[] bytes) {
        this.bytes = bytes;
    }

    /** writeBytes */
    public boolean a(byte[] content) {
        bytes = content.clone();
        return true;
    }

    /** readFully */
    public byte[] Y() throws IOException {
        return bytes.clone();
    }
}
