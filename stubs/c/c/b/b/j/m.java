// Stands in for the camera-listener wrapper of the Google Maps SDK: holds the callback.
package c.c.b.b.j;

public class m {
    public final b_2.a_2 a;

    public m(b_2.a_2 a) {
        this.a = a;
    }
}
