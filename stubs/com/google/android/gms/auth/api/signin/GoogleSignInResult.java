// Stands in for the Google Sign-In GoogleSignInResult: status b, account c.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    public Status b;
    public GoogleSignInAccount c;

    public GoogleSignInResult(Status b, GoogleSignInAccount c) {
        this.b = b;
        this.c = c;
    }
}
