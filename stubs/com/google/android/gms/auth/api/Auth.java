// Stands in for the Google Sign-In Auth: e is GOOGLE_SIGN_IN_API, b the sign-in client's key.
package com.google.android.gms.auth.api;

import com.google.android.gms.common.api.Api;

public class Auth {
    public static final Api e = new Api();
    public static final Object b = new Object();
}
