// Stands in for the camera-listener wrapper of the Google Maps SDK: holds the callback.
package c.c.b.b.j;

import com.google.android.gms.maps.GoogleMap;

public class l {
    public final GoogleMap.b_3 a;

    public l(GoogleMap.b_3 a) {
        this.a = a;
    }
}
