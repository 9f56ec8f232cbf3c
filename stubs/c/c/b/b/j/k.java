// Stands in for the SnapshotReadyCallback wrapper (ISnapshotReadyCallback) of the Google Maps SDK: holds the callback.
package c.c.b.b.j;

public class k {
    public final b_2.d_2 a;

    public k(b_2.d_2 a) {
        this.a = a;
    }
}
