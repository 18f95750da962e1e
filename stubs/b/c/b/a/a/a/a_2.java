/*
 * Stand-in for Google Play services' Auth entry point (obfuscated names as the code imports
 * them), which can't be had here: reads the sign-in screen's result. The screen answers with the
 * chosen account's name under AccountManager.KEY_ACCOUNT_NAME; no account means cancelled.
 */
package b.c.b.a.a.a;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.e_2;
import com.google.android.gms.common.api.Status;

import java.util.HashSet;

/** Auth */
public class a_2 {
    /** GoogleSignInApi */
    public static final SignInApi f = new SignInApi();

    public static class SignInApi {
        /** getSignInResultFromIntent: null without data. */
        public e_2 a(Intent data) {
            if (data == null) {
                return null;
            }
            String email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (email == null) {
                return new e_2(null, new Status(com.google.android.gms.auth.api.signin.f.SIGN_IN_CANCELLED));
            }
            return new e_2(new GoogleSignInAccount(email, new HashSet<>()), new Status(com.google.android.gms.auth.api.signin.f.SUCCESS));
        }
    }
}
