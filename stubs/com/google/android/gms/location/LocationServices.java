// Stands in for the Play Services LocationServices.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    /** getFusedLocationProviderClient. */
    public static FusedLocationProviderClient a(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
