// Stands in for the Google Maps MarkerOptions: position b, icon e, anchor f/g.
package c.c.b.b.j.h;

import com.google.android.gms.maps.model.LatLng;

public class c_2 {
    public LatLng b;
    public a_2 e;
    public float f;
    public float g;
}
