// Stands in for the Google Maps CameraPosition: target, zoom, tilt and a bearing normalised into [0, 360).
package com.google.android.gms.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        // Neither target nor tilt is checked, where Google Maps throws on a null target or a tilt
        // outside 0 to 90.
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = (bearing % 360.0F + 360.0F) % 360.0F;
    }
}
