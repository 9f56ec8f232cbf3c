// Stands in for the Play Services GoogleApiClient, its Builder and OnConnectionFailedListener.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
    public final Context context;
    public final Map<Api, Object> options;

    public GoogleApiClient(Context context, Map<Api, Object> options) {
        this.context = context;
        this.options = options;
    }

    /** getContext. */
    public Context i() {
        return context;
    }

    /** getClient: the sign-in client, holding the options registered for the sign-in Api. */
    public SignInClient h(Object clientKey) {
        // The key is ignored; with no options registered under Auth.e, the client holds a null E.
        return new SignInClient((GoogleSignInOptions) options.get(Auth.e));
    }

    public static class SignInClient {
        public final GoogleSignInOptions E;

        public SignInClient(GoogleSignInOptions options) {
            E = options;
        }
    }

    public static class Builder {
        public final Context context;
        public final Set<String> a = new HashSet<>();
        public final Set<String> b = new HashSet<>();
        public final Map<Api, Object> g = new HashMap<>();
        public LifecycleActivity h;
        public int i;
        public OnConnectionFailedListener j;

        public Builder(Context context) {
            this.context = context;
        }

        /** build. */
        public GoogleApiClient a() {
            // Only the context and g are passed: a, b, h, i and j are dropped, and an empty g is
            // accepted, where Play Services' build rejects a client with no API added.
            return new GoogleApiClient(context, g);
        }
    }

    public interface OnConnectionFailedListener {
        void u0(ConnectionResult result);
    }
}
