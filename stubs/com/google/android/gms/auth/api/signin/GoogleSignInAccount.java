/* Stand-in for Google Play services (obfuscated names as the code imports them), which can't be had here. */
package com.google.android.gms.auth.api.signin;

import java.util.Set;

public class GoogleSignInAccount {
    final String email;
    final Set<String> grantedScopes;

    public GoogleSignInAccount(String email, Set<String> grantedScopes) {
        this.email = email;
        this.grantedScopes = grantedScopes;
    }

    /** isExpired: the stand-in's accounts do not expire. */
    public boolean Y0() {
        return false;
    }
}
