// Stands in for the Google Sign-In GoogleSignInOptions: plain fields; scopes are strings.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions {
    public static final String m = "email";
    public static final String n = "openid";
    public static final String o = "https://www.googleapis.com/auth/games_lite";
    public static final String p = "https://www.googleapis.com/auth/games";
    /** DEFAULT_SIGN_IN. */
    public static final GoogleSignInOptions q = new GoogleSignInOptions(3, new ArrayList<>(Arrays.asList(n, "profile")),
            null, false, false, false, null, null, new HashMap<>(), null);

    public final ArrayList<String> c_4;
    public final Account d;
    public final boolean e;
    public final boolean f;
    public final boolean g;
    public final String h;
    public final String i;
    public final ArrayList<GoogleSignInOptionsExtensionParcelable> j;
    public final String k;

    public GoogleSignInOptions(int version, ArrayList<String> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
                               String hostedDomain, Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions, String logSessionId) {
        // version is ignored and not kept, unlike the Google Sign-In options, which store it.
        c_4 = scopes;
        d = account;
        e = idTokenRequested;
        f = serverAuthCodeRequested;
        g = forceCodeForRefreshToken;
        h = serverClientId;
        i = hostedDomain;
        j = new ArrayList<>(extensions.values());
        k = logSessionId;
    }

    /** The extensions keyed by type; these carry none. */
    public static Map<Integer, GoogleSignInOptionsExtensionParcelable> g(List<GoogleSignInOptionsExtensionParcelable> extensions) {
        // Ignores the list and always returns an empty map, where Google Sign-In keys each given
        // extension by its type.
        return new HashMap<>();
    }
}
