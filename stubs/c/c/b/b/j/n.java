// Stands in for the camera-listener wrapper of the Google Maps SDK: holds the callback.
package c.c.b.b.j;

public class n {
    public final b_2.c_2 a;

    public n(b_2.c_2 a) {
        this.a = a;
    }
}
