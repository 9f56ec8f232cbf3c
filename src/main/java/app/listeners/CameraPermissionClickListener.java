/*
 * Handles the tap that saves the camera image. It saves directly when WRITE_EXTERNAL_STORAGE is
 * already granted and otherwise asks for that permission first.
 */
package app.listeners;

import android.content.pm.PackageManager;
import android.view.View;

import com.torberel.androidcompass.activities.laban.CameraActivity;

public class CameraPermissionClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public CameraPermissionClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without the storage permission, it is asked for with request code 143; otherwise
        // the image is saved directly.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity,
            "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous: nothing is saved in this call, and the user's answer
            // reaches the activity's permission-result callback under that code.
            androidx.core.app.ActivityCompat.requestPermissions(activity,
                new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE"},
                143);
        } else {
            CameraActivity.saveToStorage(activity, activity);
        }
    }
}
