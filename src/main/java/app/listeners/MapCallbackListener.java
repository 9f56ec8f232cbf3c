/*
 * Keeps the MapActivity it is built with and implements GoogleMap.c_2, declaring no methods of its
 * own.
 */
package app.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.torberel.androidcompass.activities.laban.MapActivity;

public class MapCallbackListener implements GoogleMap.c_2 {
    public final MapActivity activity;

    public MapCallbackListener(MapActivity activity) {
        this.activity = activity;
    }
}
