// Stands in for the Facebook GraphRequest: the "me" request answers at once with the login's profile
// (name, email) to its GraphJSONObjectCallback.
package com.facebook;

import com.facebook.login.LoginResult;

import org.json.JSONObject;

public class GraphRequest {
    public static void executeMeRequest(LoginResult login, GraphJSONObjectCallback callback) {
        // Calls back at once on the caller's thread with no network request, unlike the SDK's
        // asynchronous Graph API call.
        callback.onCompleted(login.profile);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object);
    }
}
