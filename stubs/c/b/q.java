// Stands in for the Facebook FacebookSdk: q is sdkInitialize, which needs nothing here.
package c.b;

import android.content.Context;

public class q {
    public static void q(Context context) {
    }
}
