// Stands in for the Google Maps MapLifecycleDelegate.
package com.google.android.gms.dynamic;

public interface LifecycleDelegate {
}
