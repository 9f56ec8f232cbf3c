// Stands in for the Google Sign-In helper behind getSignInIntent and getSignInResultFromIntent: not signed in
// (cancelled) unless a test sets an account with setAccount.
package c.c.b.b.b.a.d.d;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public class h_2 {
    private static GoogleSignInAccount account;

    /** Test hook: the account the next sign-in result carries; null for none. */
    public static void setAccount(GoogleSignInAccount signedIn) {
        account = signedIn;
    }

    /** getSignInIntent. */
    public static Intent b(Context context, GoogleSignInOptions options) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** getSignInResultFromIntent: never null; 12501 is the sign-in cancelled code. */
    public static GoogleSignInResult a(Intent data) {
        // The intent is ignored: the result comes only from setAccount, where Google Sign-In reads
        // status and account from the intent's extras.
        return account != null ? new GoogleSignInResult(new Status(0, null), account) : new GoogleSignInResult(new Status(12501, "cancelled"), null);
    }
}
