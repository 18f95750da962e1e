/* Stand-in for Google Play services (obfuscated names as the code imports them), which can't be had here. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/** GoogleSignInResult */
public class e_2 {
    private final GoogleSignInAccount account;
    private final Status status;

    public e_2(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    /** getStatus */
    public Status k0() {
        return status;
    }

    /** isSuccess */
    public boolean b() {
        return status.P0() == f.SUCCESS;
    }

    /** getSignInAccount */
    public GoogleSignInAccount a() {
        return account;
    }
}
