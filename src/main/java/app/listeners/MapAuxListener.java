package app.listeners;

import com.torberel.androidcompass.activities.laban.MapActivity;

/**
 * Holds the map activity; no interface method is overridden here.
 */
public class MapAuxListener implements c.c.b.b.j.b_2.b_3 {
    public final MapActivity activity;

    public MapAuxListener(MapActivity activity) {
        this.activity = activity;
    }
}
