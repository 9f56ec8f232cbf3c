// Stands in for the Facebook LoginResult: carries the profile the "me" request (GraphRequest) answers with.
package com.facebook.login;

import org.json.JSONObject;

public class LoginResult {
    /**
     * Facebook's LoginResult carries an access token and granted permissions, not a profile
     * object.
     */
    public final JSONObject profile;

    public LoginResult(JSONObject profile) {
        this.profile = profile;
    }
}
