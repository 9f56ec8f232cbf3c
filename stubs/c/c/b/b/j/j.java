// Stands in for the OnMapReadyCallback wrapper (IOnMapReadyCallback) of the Google Maps SDK: holds the callback.
package c.c.b.b.j;

import com.google.android.gms.maps.OnMapReadyCallback;

public class j {
    public final OnMapReadyCallback a;

    public j(OnMapReadyCallback a) {
        this.a = a;
    }
}
