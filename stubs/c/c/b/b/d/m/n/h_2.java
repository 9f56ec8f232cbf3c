// Stands in for the Play Services LifecycleActivity.
package c.c.b.b.d.m.n;

import android.app.Activity;

public class h_2 {
    public h_2(Activity activity) {
    }
}
