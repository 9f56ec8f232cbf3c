// Stands in for the camera-listener wrapper of the Google Maps SDK: holds the callback.
package c.c.b.b.j;

import com.google.android.gms.maps.GoogleMap;

public class n {
    public final GoogleMap.c_2 a;

    public n(GoogleMap.c_2 a) {
        this.a = a;
    }
}
