package app.ui.accounts;

import c.b.v;

/**
 * Holds the login callback of the login page.
 *
 */
public class LoginStateHolder implements v.e_2 {

    /**
     * Keeps the given callback; no other state or behaviour is added here.
     */
    public final LoginAuthCallback activityHolder;

    public LoginStateHolder(LoginAuthCallback activityHolder) {
        this.activityHolder = activityHolder;
    }
}
