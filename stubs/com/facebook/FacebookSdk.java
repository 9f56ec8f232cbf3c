// Stands in for the Facebook FacebookSdk: q is sdkInitialize, which needs nothing here.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    /**
     * Empty, so nothing is initialized, unlike Facebook's sdkInitialize.
     */
    public static void q(Context context) {
    }
}
