// Stands in for the Google Maps CameraUpdate: holds the camera operation.
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;

public class CameraUpdate {
    public final IObjectWrapper a;

    public CameraUpdate(IObjectWrapper a) {
        this.a = a;
    }
}
