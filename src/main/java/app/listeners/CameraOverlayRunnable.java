/*
 * Builds a circular mask that matches the camera activity's anchor view and installs it as the
 * only child of the overlay layout, then sets overlayAdded.
 */
package app.listeners;

import android.widget.LinearLayout;

import app.overlay.CircleMaskView;

import com.torberel.androidcompass.activities.laban.CameraActivity;

public class CameraOverlayRunnable implements Runnable {
    public final CameraActivity activity;

    public CameraOverlayRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The measured width is 0 until the view has been laid out, which would give a zero-radius
        // circle.
        var measuredWidth = activity.anchorView.getMeasuredWidth();
        var location = new int[2];
        activity.anchorView.getLocationOnScreen(location);
        // Screen y is shifted up by the status bar height, if the system defines one
        var identifier = activity.getResources().getIdentifier(
            "status_bar_height", "dimen", "android");
        var statusBarHeight = identifier > 0
            ? activity.getResources().getDimensionPixelSize(identifier) : 0;
        // The centre is the anchor's middle and the radius is half its width, using integer
        // division: width 400 at screen (40, 300) with a 60 px status bar gives centre (240, 440)
        // and radius 200.
        var circleMaskView = new CircleMaskView(activity,
            location[0]+(measuredWidth/2), (location[1]-
            statusBarHeight)+(measuredWidth/2),
            measuredWidth/2);
        circleMaskView.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
        // Clearing first keeps repeated runs from stacking masks.
        activity.overlayLayout.removeAllViews();
        activity.overlayLayout.addView(circleMaskView);
        activity.overlayAdded = true;
    }

}
