/* Stand-in for Google Play Games (obfuscated names as the code imports them), which can't be had here. */
package com.google.android.gms.games.z;

/** Snapshot: a name and its contents. */
public class a_2 {
    public final String name;
    private final SnapshotContents contents;

    public a_2(String name, byte[] bytes) {
        this.name = name;
        this.contents = new SnapshotContents(bytes);
    }

    /** getSnapshotContents */
    public SnapshotContents R() {
        return contents;
    }
}
