/* Stand-in for Google Play Games (obfuscated names as the code imports them), which can't be had here. */
package com.google.android.gms.games;

/** Player */
public class k {}
