// Stands in for the Play Services LifecycleActivity.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

public class LifecycleActivity {
    public LifecycleActivity(Activity activity) {
    }
}
