// Stands in for the camera-listener wrapper of the Google Maps SDK: holds the callback.
package c.c.b.b.j;

import com.google.android.gms.maps.GoogleMap;

public class m {
    public final GoogleMap.a_2 a;

    public m(GoogleMap.a_2 a) {
        this.a = a;
    }
}
