/*
 * Receives the result of configuring a camera2 capture session for CameraActivity. On success it
 * stores the session on the activity and starts a repeating preview request on the activity's
 * background handler; on failure it only shows a toast.
 */
package app.listeners;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.widget.Toast;

import com.torberel.androidcompass.activities.laban.CameraActivity;

public class CameraSessionCallback extends
    CameraCaptureSession.StateCallback {
        public final CameraActivity activity;

        public CameraSessionCallback(CameraActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            // When cameraDevice is null, the session is not stored and no preview starts.
            if (null == activity.cameraDevice) {
                return;
            }

            // When the session is ready, we start displaying the preview
            activity.captureSession = session;

            // Auto control mode is set on the shared builder before build(), so it becomes part of
            // the repeating request.
            activity.previewRequestBuilder.set(CaptureRequest.CONTROL_MODE,
                CaptureRequest.CONTROL_MODE_AUTO);

            try {
                // Finally, we start displaying the camera preview.
                activity.captureSession.setRepeatingRequest(
                    activity.previewRequestBuilder.build(), null,
                    activity.backgroundHandler);
            } catch (CameraAccessException e) {
                // The error is only printed; the session stays stored but no preview frames are
                // requested.
                e.printStackTrace();
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            Toast.makeText(activity, "Configuration change",
                Toast.LENGTH_SHORT).show();
        }
    }
