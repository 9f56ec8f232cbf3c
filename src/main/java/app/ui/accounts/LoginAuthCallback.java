package app.ui.accounts;

import c.b.p0.v;

import com.torberel.androidcompass.activities.accounts.LoginActivity;

/**
 * Callback class of the login page.
 *
 */
public class LoginAuthCallback implements c.b.k<v> {

    /**
     * Only stores the login activity; no callback methods are overridden here.
     */
    public final LoginActivity activity;

    public LoginAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

}
