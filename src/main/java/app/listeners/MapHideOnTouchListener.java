/*
 * Hides the map's bottom layout whenever the watched view is touched.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.torberel.androidcompass.activities.laban.MapActivity;

public class MapHideOnTouchListener implements View.OnTouchListener {
    public final MapActivity activity;

    public MapHideOnTouchListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // INVISIBLE keeps the layout's space, and returning false leaves the touch unconsumed so
        // the view still handles it.
        activity.bottomLayout.setVisibility(View.INVISIBLE);
        return false;
    }
}
