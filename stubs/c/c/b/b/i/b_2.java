// Stands in for the Play Services LocationServices.
package c.c.b.b.i;

import android.app.Activity;

public class b_2 {
    /** getFusedLocationProviderClient. */
    public static a_2 a(Activity activity) {
        return new a_2(activity);
    }
}
