/*
 * Stand-in for Google Sign-In (obfuscated names as the code imports them), which can't be had
 * here. The device has one Google account, signed in unless signOut was called; the app's
 * sign-in state is kept in its SharedPreferences, as the real library keeps it.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;

/** GoogleSignIn */
public class a_2 {
    public static final String DEVICE_ACCOUNT = "player@example.com";

    static SharedPreferences storage(Context context) {
        return context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    /** getLastSignedInAccount: null until this app has signed in. */
    public static GoogleSignInAccount a(Activity activity) {
        SharedPreferences storage = storage(activity);
        String email = storage.getString("account", null);
        return email == null ? null : new GoogleSignInAccount(email, storage.getStringSet("scopes", new HashSet<>()));
    }

    /** hasPermissions */
    public static boolean a(GoogleSignInAccount account, String... scopes) {
        return account != null && account.grantedScopes.containsAll(Arrays.asList(scopes));
    }

    /** getClient */
    public static c_2 a(Activity activity, GoogleSignInOptions options) {
        return new c_2(activity, options);
    }
}
