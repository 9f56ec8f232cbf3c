// Stands in for the Places Place: attributions a(), name b(), position d().
package c.c.b.b.i.c;

import com.google.android.gms.maps.model.LatLng;

public interface a_2 {
    CharSequence a();

    CharSequence b();

    LatLng d();
}
