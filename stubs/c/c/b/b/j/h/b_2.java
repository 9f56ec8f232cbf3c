// Stands in for the Google Maps Marker: holds its delegate.
package c.c.b.b.j.h;

import c.c.b.b.h.h.g_2;

public class b_2 {
    public final g_2 a;

    public b_2(g_2 a) {
        this.a = a;
    }
}
