package app.ui.accounts;


import org.json.JSONObject;
import com.facebook.GraphRequest;

/**
 * Holds the login callback of the login page.
 *
 */
public class LoginStateHolder implements GraphRequest.GraphJSONObjectCallback {

    public final LoginAuthCallback loginCallback;

    public LoginStateHolder(LoginAuthCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * The Facebook profile's name and e-mail become the user's, then the account login runs as for
     * Google.
     */
    @Override
    public void onCompleted(JSONObject object) {
        loginCallback.activity.userInfo.name = object.optString("name");
        loginCallback.activity.userInfo.symbol = object.optString("email");
        loginCallback.activity.loginWithAccount("facebook");
    }
}
