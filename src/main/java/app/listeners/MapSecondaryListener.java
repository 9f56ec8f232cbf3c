package app.listeners;

import com.torberel.androidcompass.activities.laban.MapActivity;

/**
 * Holds the map activity; no interface method is overridden here.
 */
public class MapSecondaryListener implements c.c.b.b.j.b_2.a_2 {
    public final MapActivity activity;

    public MapSecondaryListener(MapActivity activity) {
        this.activity = activity;
    }
}
