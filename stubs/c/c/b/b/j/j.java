// Stands in for the OnMapReadyCallback wrapper (IOnMapReadyCallback) of the Google Maps SDK: holds the callback.
package c.c.b.b.j;

public class j {
    public final d_2 a;

    public j(d_2 a) {
        this.a = a;
    }
}
