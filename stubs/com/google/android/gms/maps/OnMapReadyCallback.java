// Stands in for the Google Maps OnMapReadyCallback.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void j(GoogleMap map);
}
