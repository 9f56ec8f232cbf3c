// Stands in for the SnapshotReadyCallback wrapper (ISnapshotReadyCallback) of the Google Maps SDK: holds the callback.
package c.c.b.b.j;

import com.google.android.gms.maps.GoogleMap;

public class k {
    public final GoogleMap.SnapshotReadyCallback a;

    public k(GoogleMap.SnapshotReadyCallback a) {
        this.a = a;
    }
}
