// Stands in for the Google Sign-In GoogleSignInAccount: e is the e-mail, f the display name.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public String e;
    public String f;

    public GoogleSignInAccount(String displayName, String email) {
        f = displayName;
        e = email;
    }
}
