package app.ui.accounts;

import c.b.v;

import org.json.JSONObject;

/**
 * Holds the login callback of the login page.
 *
 */
public class LoginStateHolder implements v.e_2 {

    public final LoginAuthCallback activityHolder;

    public LoginStateHolder(LoginAuthCallback activityHolder) {
        this.activityHolder = activityHolder;
    }

    /**
     * The Facebook profile's name and e-mail become the user's, then the account login runs as for
     * Google.
     */
    @Override
    public void onCompleted(JSONObject object) {
        activityHolder.activity.userInfo.name = object.optString("name");
        activityHolder.activity.userInfo.symbol = object.optString("email");
        activityHolder.activity.loginWithAccount("facebook");
    }
}
