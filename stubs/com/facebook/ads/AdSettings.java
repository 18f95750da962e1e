/* Stand-in for Facebook Audience Network, which can't be had here: it has no debug output to turn on. */
package com.facebook.ads;

public class AdSettings {
    public static void setDebugBuild(boolean isDebug) {}
}
