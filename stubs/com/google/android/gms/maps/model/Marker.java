// Stands in for the Google Maps Marker: holds its delegate.
package com.google.android.gms.maps.model;

import c.c.b.b.h.h.g_2;

public class Marker {
    public final g_2 a;

    public Marker(g_2 a) {
        this.a = a;
    }
}
