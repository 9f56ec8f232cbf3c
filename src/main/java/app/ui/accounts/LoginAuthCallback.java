package app.ui.accounts;

import android.widget.Toast;


import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.torberel.androidcompass.activities.accounts.LoginActivity;

/**
 * Callback class of the login page.
 *
 */
public class LoginAuthCallback implements FacebookCallback<LoginResult> {

    public final LoginActivity activity;

    public LoginAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the profile (name, e-mail); LoginStateHolder takes the answer on to the account login.
     */
    @Override
    public void onSuccess(LoginResult result) {
        GraphRequest.executeMeRequest(result, new LoginStateHolder(this));
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, "Login Failed!!!", Toast.LENGTH_SHORT).show();
    }

}
