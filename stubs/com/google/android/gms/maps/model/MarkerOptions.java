// Stands in for the Google Maps MarkerOptions: position b, icon e, anchor f/g.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Unlike the public class, this stub has only public fields and no builder methods, and both float
 * fields start at 0.
 */
public class MarkerOptions {
    public LatLng b;
    public BitmapDescriptor e;
    public float f;
    public float g;
}
