// Stands in for the Google Maps OnMapReadyCallback.
package c.c.b.b.j;

public interface d_2 {
    void j(b_2 map);
}
