package app.ui.accounts;

import android.widget.Toast;

import c.b.p0.v;

import com.torberel.androidcompass.activities.accounts.LoginActivity;

/**
 * Callback class of the login page.
 *
 */
public class LoginAuthCallback implements c.b.k<v> {

    public final LoginActivity activity;

    public LoginAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the profile (name, e-mail); LoginStateHolder takes the answer on to the account login.
     */
    @Override
    public void onSuccess(v result) {
        c.b.v.executeMeRequest(result, new LoginStateHolder(this));
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, "Login Failed!!!", Toast.LENGTH_SHORT).show();
    }

}
