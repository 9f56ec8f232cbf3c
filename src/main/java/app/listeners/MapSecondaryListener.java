/*
 * Keeps the MapActivity it is built with and implements GoogleMap.a_2, declaring no methods of its
 * own.
 */
package app.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.torberel.androidcompass.activities.laban.MapActivity;

public class MapSecondaryListener implements GoogleMap.a_2 {
    public final MapActivity activity;

    public MapSecondaryListener(MapActivity activity) {
        this.activity = activity;
    }
}
