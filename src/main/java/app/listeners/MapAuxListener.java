/*
 * Keeps the MapActivity it is built with and implements GoogleMap.b_3, declaring no methods of its
 * own.
 */
package app.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.torberel.androidcompass.activities.laban.MapActivity;

public class MapAuxListener implements GoogleMap.b_3 {
    public final MapActivity activity;

    public MapAuxListener(MapActivity activity) {
        this.activity = activity;
    }
}
