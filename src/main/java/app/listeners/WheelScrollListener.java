/*
 * Refreshes ChonTuoiActivity's date wheels after a wheel change. The day wheel is recalculated
 * from the year and month wheels, then updateWheels runs.
 */
package app.listeners;

import com.torberel.androidcompass.activities.laban.ChonTuoiActivity;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class WheelScrollListener implements OnWheelChangedListener {
    public final ChonTuoiActivity activity;

    public WheelScrollListener(ChonTuoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The changed values are ignored and the current wheels are read instead. Exceptions are
        // printed and swallowed, so they never reach the wheel widget.
        try {
            activity.updateDayWheel(activity.yearWheel,
                activity.monthWheel, activity.dayWheel);
            activity.updateWheels();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
