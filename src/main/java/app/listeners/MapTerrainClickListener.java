/*
 * Switches the map to type 3 on a tap. It hides the bottom layout, sets mapOption to 1, passes
 * mapType to map.d and shows the upper-cased title_diahinh string.
 */
package app.listeners;

import android.view.View;

import com.torberel.androidcompass.R;
import com.torberel.androidcompass.activities.laban.MapActivity;

public class MapTerrainClickListener implements View.OnClickListener {
    public final MapActivity activity;

    public MapTerrainClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mapType = 3;
        activity.bottomLayout.setVisibility(View.GONE);
        activity.mapOption = 1;
        // mapType is assigned first, so map.d receives the new value 3.
        activity.map.d(activity.mapType);
        activity.titleText.setText(
            activity.getResources().getString(
            R.string.title_diahinh).toUpperCase());
    }
}
