// Stands in for the Google Maps BitmapDescriptor: holds the icon wrapper.
package com.google.android.gms.maps.model;

import com.google.android.gms.dynamic.IObjectWrapper;

public class BitmapDescriptor {
    public final IObjectWrapper a;

    public BitmapDescriptor(IObjectWrapper a) {
        this.a = a;
    }
}
