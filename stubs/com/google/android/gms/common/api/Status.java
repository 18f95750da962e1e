/* Stand-in for Google Play services (obfuscated names as the code imports them), which can't be had here. */
package com.google.android.gms.common.api;

public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    /** getStatusCode */
    public int P0() {
        return statusCode;
    }
}
