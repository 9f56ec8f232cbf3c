// Stands in for the Google Maps BitmapDescriptor: holds the icon wrapper.
package c.c.b.b.j.h;

public class a_2 {
    public final c.c.b.b.e.b_2 a;

    public a_2(c.c.b.b.e.b_2 a) {
        this.a = a;
    }
}
