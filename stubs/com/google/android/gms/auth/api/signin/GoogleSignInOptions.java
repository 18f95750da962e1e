/* Stand-in for Google Play services (obfuscated names as the code imports them), which can't be had here. */
package com.google.android.gms.auth.api.signin;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {
    /** DEFAULT_GAMES_SIGN_IN */
    public static final GoogleSignInOptions o = new GoogleSignInOptions(new LinkedHashSet<>(Arrays.asList("profile")));

    final Set<String> scopes;

    private GoogleSignInOptions(Set<String> scopes) {
        this.scopes = scopes;
    }

    /** getScopeArray */
    public String[] Q0() {
        return scopes.toArray(new String[0]);
    }

    /** Builder */
    public static class a_2 {
        private final Set<String> scopes;

        public a_2(GoogleSignInOptions options) {
            scopes = new LinkedHashSet<>(options.scopes);
        }

        /** requestScopes */
        public a_2 a(String scope) {
            scopes.add(scope);
            return this;
        }

        /** build */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(scopes);
        }
    }
}
