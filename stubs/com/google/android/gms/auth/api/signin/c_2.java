/*
 * Stand-in for Google Sign-In's client (obfuscated name as the code imports it), which can't be
 * had here. Silent sign-in signs the device's account in with the requested scopes, or fails with
 * SIGN_IN_REQUIRED after signOut. The sign-in screen is an Intent that only the Google Play
 * services app resolves.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import b.c.b.a.f.h;

import com.google.android.gms.common.api.b_2;

/** GoogleSignInClient */
public class c_2 {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private final Activity activity;
    private final GoogleSignInOptions options;

    c_2(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /** silentSignIn */
    public h<GoogleSignInAccount> j() {
        if (a_2.storage(activity).getBoolean("signedOut", false)) {
            return h.forException(new b_2(f.SIGN_IN_REQUIRED));
        }
        a_2.storage(activity).edit().putString("account", a_2.DEVICE_ACCOUNT).putStringSet("scopes", options.scopes).apply();
        return h.forResult(new GoogleSignInAccount(a_2.DEVICE_ACCOUNT, options.scopes));
    }

    /** getSignInIntent */
    public Intent i() {
        return new Intent(ACTION_SIGN_IN).setPackage(PLAY_SERVICES_PACKAGE);
    }

    public void signOut() {
        a_2.storage(activity).edit().remove("account").remove("scopes").putBoolean("signedOut", true).apply();
    }
}
