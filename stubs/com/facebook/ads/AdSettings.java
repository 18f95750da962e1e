/* Stand-in for Facebook Audience Network, which can't be had here. */
package com.facebook.ads;

public class AdSettings {
    private static boolean debugBuild = false;

    public static void setDebugBuild(boolean isDebug) {
        debugBuild = isDebug;
    }
}
