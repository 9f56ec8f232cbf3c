// Stands in for the Google Sign-In GoogleSignInResult: status b, account c.
package c.c.b.b.b.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class c_2 {
    public Status b;
    public GoogleSignInAccount c;

    public c_2(Status b, GoogleSignInAccount c) {
        this.b = b;
        this.c = c;
    }
}
