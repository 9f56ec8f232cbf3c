// Stands in for the camera-listener wrapper of the Google Maps SDK: holds the callback.
package c.c.b.b.j;

public class l {
    public final b_2.b_3 a;

    public l(b_2.b_3 a) {
        this.a = a;
    }
}
