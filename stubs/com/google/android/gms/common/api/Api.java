// Stands in for the Play Services Api: its client builder a answers the scopes an options object implies.
package com.google.android.gms.common.api;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.List;

public class Api {
    public final ClientBuilder a = new ClientBuilder();

    public static class ClientBuilder {
        /** getImpliedScopes. */
        public List<String> a(Object options) {
            // Casts, so any options that are not GoogleSignInOptions throw ClassCastException.
            return ((GoogleSignInOptions) options).c_4;
        }
    }
}
