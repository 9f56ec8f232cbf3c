// Stands in for the Places Place: attributions a(), name b(), position d().
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    CharSequence a();

    CharSequence b();

    LatLng d();
}
