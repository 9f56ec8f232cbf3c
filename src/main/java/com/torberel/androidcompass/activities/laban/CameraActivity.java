/*
 * Shows the back camera's preview in a TextureView under a compass dial image that the orientation
 * sensor turns. onResume starts a background HandlerThread, then either opens the camera at once
 * or waits for onSurfaceTextureAvailable. stateCallback.onOpened then builds the preview session
 * on that thread. onPause undoes all of this, so each resume is paired with a pause. The mode
 * chosen in SelectModeCamera comes back through onActivityResult, and a granted storage request
 * (code 143) makes saveToStorage merge the preview frame with the compass layer.
 */
package com.torberel.androidcompass.activities.laban;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.AppHelper;
import app.listeners.CameraOverlayRunnable;
import app.listeners.CameraPermissionClickListener;
import app.listeners.CameraSessionCallback;

import common.core.base.shared.util.AppUtils;

import com.torberel.androidcompass.R;
import com.torberel.androidcompass.customview.ZoomLayoutCompass;

import java.util.Arrays;

/**
 * The compass of KEY_TYPE_COMPASS over the back camera's preview. The dial turns with the
 * orientation sensor; SelectModeCamera picks the mode, and the focus mode (2) tints all but the
 * dial. The capture button saves the preview merged with the compass layer.
 */
public class CameraActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, TextureView.SurfaceTextureListener {
    public TextureView textureView;
    public ZoomLayoutCompass compassLayout;
    /**
     * The unrotated frame of the dial; the focus mask's circle is laid over it.
     */
    public View anchorView;
    public ImageView compassImage;
    public LinearLayout overlayLayout;
    /**
     * Checked before the mask is posted in mode 2, and reset to false when any other mode clears
     * overlayLayout.
     */
    public boolean overlayAdded = false;
    public ImageButton captureButton, modeButton;
    public SensorManager sensorManager;
    /**
     * Index of the dial taken from the intent's KEY_TYPE_COMPASS; values outside 0 to 5 leave the
     * layout's own image in place.
     */
    public int compassType = 0;
    /**
     * Sent to SelectModeCamera as "type_mode" and replaced by its answer; it starts at 1, so no
     * mask is shown at first.
     */
    public int mode = 1;

    /**
     * Non-null only between stateCallback.onOpened and the close in onPause or in the disconnect
     * and error callbacks.
     */
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder previewRequestBuilder;
    /**
     * Recreated on every onResume and stopped on every onPause; camera callbacks and session setup
     * run on backgroundHandler, not on the main thread.
     */
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;

    /**
     * Runs on backgroundHandler. Disconnect and error both close the device and clear the field,
     * so onPause finds nothing left to close.
     */
    public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            createCameraPreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        textureView = (TextureView) findViewById(R.id.texture_camera);
        compassLayout = (ZoomLayoutCompass) findViewById(R.id.layout_compass);
        anchorView = findViewById(R.id.view_compass);
        compassImage = (ImageView) findViewById(R.id.imgCompass);
        overlayLayout = (LinearLayout) findViewById(R.id.overlay_layout);
        captureButton = (ImageButton) findViewById(R.id.btn_capture);
        modeButton = (ImageButton) findViewById(R.id.btn_mode);

        // A missing extra gives 0, the default dial.
        compassType = getIntent().getIntExtra("KEY_TYPE_COMPASS", 0);
        // The same dial table as LaBanSoActivity; type 3 builds its dial from the stored birthday
        // and gender.
        switch (compassType) {
            case 0:
                compassImage.setImageResource(R.drawable.bg_la_ban_mac_dinh);
                break;
            case 1:
                compassImage.setImageResource(R.drawable.bg_laban_phongthuy);
                break;
            case 2:
                compassImage.setImageResource(R.drawable.bg_laban_24_son);
                break;
            case 3:
                compassImage.setImageResource(AppHelper.getElementIconId(AppUtils.getBirthday(this), AppUtils.getGender(this)));
                break;
            case 4:
                compassImage.setImageResource(R.drawable.bg_60_long_thau_dia);
                break;
            case 5:
                compassImage.setImageResource(R.drawable.bg_la_ban_tai_so_long_xuyen_son);
                break;
        }
        // Saving needs a permission first; the answer to that request comes back to
        // onRequestPermissionsResult below.
        captureButton.setOnClickListener(new CameraPermissionClickListener(this));
        modeButton.setOnClickListener(this);
        // Only fetched here; the listener is registered in onResume and removed in onPause.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    /**
     * Opens the first back-facing camera; its preview starts in stateCallback.onOpened.
     */
    public void openCamera() {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Takes the first id whose LENS_FACING is BACK and skips ids with no facing value.
            // With no back camera nothing opens and the preview stays empty.
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    // backgroundHandler must already exist, which is why openCamera is reached
                    // only from onResume or after it.
                    manager.openCamera(id, stateCallback, backgroundHandler);
                    break;
                }
            }
        } catch (CameraAccessException | SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the background thread from onOpened, so textureView's SurfaceTexture is already
     * available. A Surface over it is the only target of a TEMPLATE_PREVIEW request, which is kept
     * in previewRequestBuilder. The session is created for that one surface, with a
     * CameraSessionCallback that holds this activity.
     */
    public void createCameraPreview() {
        try {
            Surface surface = new Surface(textureView.getSurfaceTexture());
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(surface);
            cameraDevice.createCaptureSession(Arrays.asList(surface), new CameraSessionCallback(this), backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the preview frame with the compass layer drawn over it, both the size of the screen.
     */
    public static void saveToStorage(CameraActivity activity, Activity act) {
        // The compass layout is drawn, with its current dial rotation and any mask, into a new
        // ARGB bitmap of its own size; textureView.getBitmap supplies the preview frame of that
        // moment.
        Bitmap overlay = Bitmap.createBitmap(activity.compassLayout.getWidth(),
                activity.compassLayout.getHeight(), Bitmap.Config.ARGB_8888);
        activity.compassLayout.draw(new Canvas(overlay));
        AppHelper.saveScreenshot(activity.textureView.getBitmap(), overlay, act);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Reached when the texture was not ready during onResume.
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * The dial turns opposite to the heading plus the stored "Radius" offset, as on the other
     * compass screens.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the azimuth in degrees; a heading of 30 with a stored Radius of 10 gives a
        // rotation of -40.
        compassImage.setRotation(-(event.values[0] + AppUtils.getRadius(this)));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onClick(View view) {
        // The capture button has its own listener, so only the mode button arrives here; request
        // code 1 is matched in onActivityResult.
        if (view.getId() == R.id.btn_mode) {
            Intent intent = new Intent(this, SelectModeCamera.class);
            intent.putExtra("type_mode", mode);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * The focus mode lays the mask once the dial is measured; any other mode takes it away.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A result without the extra falls back to 1.
            mode = data.getIntExtra(SelectModeCamera.KEY_MODE_VALUE, 1);
            if (mode == 2) {
                // Posting to anchorView delays the runnable until after layout, when the dial has
                // its size.
                if (!overlayAdded) anchorView.post(new CameraOverlayRunnable(this));
            } else {
                overlayLayout.removeAllViews();
                overlayAdded = false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 143 comes from the capture button asking for storage.
        if (requestCode == 143 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first result is checked; a denial does nothing.
            saveToStorage(this, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh thread each time, because onPause quits and joins the previous one.
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        // After a pause the texture can still be available, and then onSurfaceTextureAvailable is
        // not called again, so the camera is opened directly.
        if (textureView.isAvailable())
            openCamera();
        else
            textureView.setSurfaceTextureListener(this);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onPause() {
        // Closed first, while the background thread is still running.
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        // quitSafely lets messages already queued finish; join waits for the thread to end, so no
        // camera callback runs after the pause.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        sensorManager.unregisterListener(this);
        super.onPause();
    }
}
