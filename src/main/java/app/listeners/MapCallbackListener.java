package app.listeners;

import com.torberel.androidcompass.activities.laban.MapActivity;

/**
 * Holds the map activity; no interface method is overridden here.
 */
public class MapCallbackListener implements c.c.b.b.j.b_2.c_2 {
    public final MapActivity activity;

    public MapCallbackListener(MapActivity activity) {
        this.activity = activity;
    }
}
