/*
 * Before each test, registers a back-facing camera "0" and an orientation sensor, then opens
 * CameraActivity with a compass type. Tests simulate the TextureView surface becoming available
 * and drain the background looper so the capture session exists before anything is asserted. They
 * check the dial and its rotation, the permission gate on the Visual button of both compass
 * screens, and the mode picker adding or removing the circular mask. They also check that capture
 * asks for storage with code 143, then saves one JPEG and opens the preview.
 */
package com.torberel.androidcompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.os.Looper;

import app.overlay.CircleMaskView;

import common.core.base.shared.util.AppUtils;

import com.torberel.androidcompass.activities.laban.CameraActivity;
import com.torberel.androidcompass.activities.laban.LaBanSoActivity;
import com.torberel.androidcompass.activities.laban.LaBanTheoTuoiActivity;
import com.torberel.androidcompass.activities.laban.PreviewImageActivity;
import com.torberel.androidcompass.activities.laban.SelectModeCamera;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One sensor object is both registered and used to build events, so listeners registered for
     * it receive what the tests send.
     */
    private final Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);

    @Before
    public void addCamera() {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        // The camera must exist before any activity is built, which is why this runs in @Before.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", back);
        // Added before setup so the activity can find the sensor when it registers its listeners.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(orientation);
    }

    /** Opens the screen and hands its TextureView a surface, as the first hardware draw would. */
    private CameraActivity open(int type) {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app, CameraActivity.class).putExtra("KEY_TYPE_COMPASS", type)).setup().get();
        SurfaceTexture texture = new SurfaceTexture(0);
        activity.textureView.setSurfaceTexture(texture);
        // No hardware draw happens here, so the listener is called directly; idling the background
        // handler's looper then runs the work it posted before the session is checked.
        activity.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 320, 470);
        shadowOf(activity.backgroundHandler.getLooper()).idle();
        return activity;
    }

    @Test
    public void opensPreviewWithTheTypesDialTurnedBySensorAndOffset() {
        // Saved before the screen opens, so the offset of 10 is in place when readings arrive.
        AppUtils.saveInt(app, "Radius", 10);
        CameraActivity activity = open(2);
        assertNotNull(activity.captureSession);
        assertEquals(R.drawable.bg_laban_24_son,
                shadowOf(activity.compassImage.getDrawable()).getCreatedFromResId());
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(orientation, new float[]{30f, 0f, 0f}).build());
        // An azimuth of 30 plus the stored offset of 10 gives 40, and the dial turns the opposite
        // way, giving −40.
        assertEquals(-40f, activity.compassImage.getRotation(), 0.01f);
    }

    @Test
    public void visualButtonAsksForCameraAndStorageUntilBothAreGranted() {
        // Storage is granted but camera is not, so the first click requests permissions with code
        // 200; once camera is granted, the second click starts CameraActivity.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (Class<? extends Activity> c : Arrays.asList(LaBanSoActivity.class, LaBanTheoTuoiActivity.class)) {
            Activity compass = Robolectric.buildActivity(c, new Intent(app, c).putExtra("KEY_TYPE_COMPASS", 2)).setup().get();
            compass.findViewById(R.id.btnVisual).performClick();
            assertEquals(200, shadowOf(compass).getLastRequestedPermission().requestCode);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            compass.findViewById(R.id.btnVisual).performClick();
            assertEquals(CameraActivity.class.getName(), shadowOf(compass).getNextStartedActivity().getComponent().getClassName());
            // Camera is denied again at the end of each pass, so the second compass screen starts
            // from the same permission state as the first.
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        }
    }

    @Test
    public void focusModeAddsTheMaskAndStandardRemovesIt() {
        CameraActivity activity = open(0);
        activity.modeButton.performClick();
        // The mode button opens SelectModeCamera for a result, with type_mode set to 1.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectModeCamera.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("type_mode", 0));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("KEY_MODE_VALUE", 2));
        // The main looper is idled before checking for the mask; removal with mode 1 is asserted
        // without idling, so it takes effect at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.overlayLayout.getChildAt(0) instanceof CircleMaskView);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("KEY_MODE_VALUE", 1));
        assertEquals(0, activity.overlayLayout.getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the saved image as a device does
    public void captureAsksStorageWith143ThenWritesTheMergedJpegAndOpensThePreview() {
        CameraActivity activity = open(0);
        activity.captureButton.performClick();
        assertEquals(143, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The permission request itself shows up as a started activity and is consumed here, so
        // the next lookup returns the preview.
        shadowOf(activity).getNextStartedActivity(); // the permission prompt
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant alone does not call back into the activity, so the result is delivered by hand
        // with the same code 143.
        activity.onRequestPermissionsResult(143, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "LaBanPhongThuy").listFiles();
        // Exactly one file is expected, because the external storage directory starts empty in
        // each test.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        // The decoded JPEG and a preview screen built from the same intent are handed to
        // ScreensTest.assertShows.
        ScreensTest.assertShows(BitmapFactory.decodeFile(saved[0].getPath()),
                Robolectric.buildActivity(PreviewImageActivity.class, preview).setup().get());
        activity.captureButton.performClick(); // granted now: saved at once
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
