// Stands in for the Play Services FusedLocationProviderClient: the last location comes from the platform
// LocationManager, and the listener is always called, on the main looper, with it or null.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;

public class FusedLocationProviderClient {
    public final Activity activity;

    public FusedLocationProviderClient(Activity activity) {
        this.activity = activity;
    }

    /** getLastLocation. */
    public Task f() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        // Takes the first provider, in getAllProviders order, that has a last fix, not the
        // freshest or most accurate one.
        for (String provider : manager.getAllProviders()) {
            if (last == null) {
                last = manager.getLastKnownLocation(provider);
            }
        }
        return new Task(last);
    }

    /** Task of Location. */
    public static class Task {
        public final Location location;

        public Task(Location location) {
            this.location = location;
        }

        /** addOnSuccessListener. */
        public Task a(Activity activity, OnSuccessListener<Location> listener) {
            // The activity is ignored, so the listener still runs after it stops, unlike an
            // activity-scoped Play Services listener.
            new Handler(Looper.getMainLooper()).post(() -> listener.a(location));
            return this;
        }
    }
}
