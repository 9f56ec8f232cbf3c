// Stands in for the Google Maps CameraUpdate: holds the camera operation.
package c.c.b.b.j;

public class a_2 {
    public final c.c.b.b.e.b_2 a;

    public a_2(c.c.b.b.e.b_2 a) {
        this.a = a;
    }
}
