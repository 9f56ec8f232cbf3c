/*
 * Opens LaBanSoActivity for a compass type, with an orientation sensor added to its own sensor
 * manager, and feeds it azimuth events. Each test compares the first result line, and for type 2
 * the facing line, against texts built from the direction and section arrays. Tests cover lock and
 * unlock, the calibration offset picked from the drawer, which is stored as Radius and added to
 * every reading, and the boundaries of the 8-way and 24-section names. Help and the owner's
 * element dial on the age compass are covered as well.
 */
package com.torberel.androidcompass;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import com.google.android.material.navigation.NavigationView;
import com.torberel.androidcompass.activities.laban.GuideActivity;
import com.torberel.androidcompass.activities.laban.LaBanSoActivity;
import com.torberel.androidcompass.activities.laban.LaBanTheoTuoiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 3-5, 8, 10 and 26: reading, lock, calibration, guide, age dial and banner of the compass screens. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    /**
     * This is the same preferences file the screens read Radius, Birthday and Gender from.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("LABANPHONGTHUY", Context.MODE_PRIVATE);
    private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
    private LaBanSoActivity a;
    private String[] dir, sec;

    private LaBanSoActivity open(int type) {
        // The controller is driven step by step so the sensor is added after create, once
        // a.sensorManager exists, and before start and resume.
        ActivityController<LaBanSoActivity> c = Robolectric.buildActivity(LaBanSoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LaBanSoActivity.class).putExtra("KEY_TYPE_COMPASS", type));
        a = c.create().get();
        shadowOf(a.sensorManager).addSensor(sensor);
        c.start().resume().visible();
        // Each open replaces a, dir and sec, so later feed and toa calls use the newest screen.
        dir = a.getResources().getStringArray(R.array.arr_direction);
        sec = a.getResources().getStringArray(R.array.compass_section_2);
        return a;
    }

    private String feed(float azimuth) {
        // The event goes to every listener registered for this sensor; the returned text is the
        // first result line after it.
        shadowOf(a.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{azimuth, 0, 0}).setTimestamp(1).build());
        return a.resultText1.getText().toString();
    }

    private String toa(String deg, int d, int s) {
        // Expected facing line, for example toa("280.0", 6, 19) gives the label, "280.0° - ", the
        // eighth direction name at index 6, and section 19 in parentheses.
        return a.getString(R.string.txt_toa) + ": " + deg + "° - " + dir[d] + " (" + sec[s] + ")";
    }

    @Test
    public void readingTurnsDialAndNamesDirection() {
        open(0);
        assertEquals("90.0° " + dir[2], feed(90f));
        assertEquals(-90f, a.compassImage.getRotation(), 0.001f);
        assertEquals(View.INVISIBLE, a.resultLayout.getVisibility());
        assertEquals(1, a.adContainer.getChildCount());
        assertTrue(a.adContainer.getChildAt(0) instanceof AdView);

        open(2);
        // For type 2, 100° falls in section 7, and the facing line reads 280°, which is 100 + 180.
        assertEquals("100.0° " + dir[2] + " (" + sec[7] + ")", feed(100f));
        assertEquals(toa("280.0", 6, 19), a.resultText2.getText().toString());
        assertEquals(View.VISIBLE, a.resultLayout.getVisibility());
        open(1);
        assertEquals("100.0° " + dir[2], feed(100f));
    }

    @Test
    public void lockFreezesReadingUntilUnlocked() {
        open(0);
        feed(10f);
        a.lockButton.performClick();
        assertEquals(a.getString(R.string.state_compass_lock), ShadowToast.getTextOfLatestToast());
        // While locked, a new azimuth of 50 still reports the 10° taken before locking.
        assertEquals("10.0° " + dir[0], feed(50f));
        a.lockButton.performClick();
        assertEquals(a.getString(R.string.state_compass_unlock), ShadowToast.getTextOfLatestToast());
        assertEquals("50.0° " + dir[1], feed(50f));
    }

    @Test
    public void calibrationFromDrawerIsStoredAndApplied() {
        open(0);
        NavigationView nav = a.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String[] values = a.getResources().getStringArray(R.array.compass_rotate);
        int pick = Arrays.asList(values).indexOf("15");
        int offset = Integer.parseInt(values[pick]);
        // Picking "15" closes the dialog and stores 15 as Radius, so 100° reads 115.0° and the
        // dial turns to −115.
        shadowOf(d).clickOnItem(pick);
        assertFalse(d.isShowing());
        assertEquals(offset, prefs.getInt("Radius", -999));
        assertTrue(feed(100f).startsWith((100f + offset) + "° "));
        assertEquals(-(100f + offset), a.compassImage.getRotation(), 0.001f);
        // 350.2 + 15 = 365.2, which wraps to 5.2 and must print exactly as "5.2".
        assertEquals("5.2° " + dir[0], feed(350.2f)); // past 360 without a float tail

        // reopened: the stored offset is the checked entry, and picking 0 stores 0 (both screens)
        for (Activity screen : new Activity[]{open(0), Robolectric.buildActivity(LaBanTheoTuoiActivity.class).setup().get()}) {
            ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
            // The dialog checks the entry matching the stored offset; picking entry 0 stores 0,
            // and the offset is written back for the next screen.
            d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(pick, d.getListView().getCheckedItemPosition());
            shadowOf(d).clickOnItem(0);
            assertEquals(0, prefs.getInt("Radius", -999));
            prefs.edit().putInt("Radius", offset).commit();
        }
    }

    @Test
    public void directionSectorBoundaries() {
        open(0);
        // 8-way sectors are 45° wide around multiples of 45, and an exact boundary stays in the
        // earlier sector: 22.5 is still index 0, 22.6 is index 1, and 337.6 wraps to 0.
        float[] eight = {0, 22.5f, 22.6f, 67.5f, 67.6f, 112.5f, 157.5f, 202.5f, 247.5f, 247.6f, 292.5f, 292.6f, 337.5f, 337.6f, 359.9f};
        int[] eightIdx = {0, 0, 1, 1, 2, 2, 3, 4, 5, 6, 6, 7, 7, 0, 0};
        for (int i = 0; i < eight.length; i++) assertEquals("at " + eight[i], dir[eightIdx[i]], a.getDirectionName(eight[i]));
        // Setting compassType directly switches to 24 sections of 15°; section 0 covers 353 up to
        // 8, so 352.9 is 23 and 353 is 0.
        a.compassType = 2;
        float[] t24 = {0, 7.9f, 8, 22.9f, 23, 187.9f, 188, 337.9f, 338, 352.9f, 353};
        int[] t24Idx = {0, 0, 1, 1, 2, 12, 13, 22, 23, 23, 0};
        for (int i = 0; i < t24.length; i++)
            assertTrue("at " + t24[i], a.getDirectionName(t24[i]).endsWith(" (" + sec[t24Idx[i]] + ")"));
    }

    @Test
    public void readingWrapsAt360AndFacingIsOpposite() {
        open(0);
        // 359.97 rounds to 360.0 and is shown as 0.0, north.
        assertEquals("0.0° " + dir[0], feed(359.97f));
        open(2);
        assertEquals("0.0° " + dir[0] + " (" + sec[0] + ")", feed(359.97f));
        feed(180f);
        // The facing is the reading plus 180, so 180 faces 0.0 and 179.9 faces 359.9.
        assertEquals(toa("0.0", 0, 0), a.resultText2.getText().toString());
        feed(179.9f);
        assertEquals(toa("359.9", 0, 0), a.resultText2.getText().toString());
        // Radius is saved after the screen opened and still applies: 355 + 10 = 365 wraps to 5.0,
        // facing 185.0, which is index 4 and section 12.
        prefs.edit().putInt("Radius", 10).commit();
        assertEquals("5.0° " + dir[0] + " (" + sec[0] + ")", feed(355f));
        assertEquals(toa("185.0", 4, 12), a.resultText2.getText().toString());
    }

    @Test
    public void helpOpensGuideForTheType() {
        open(4);
        a.helpButton.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), i.getComponent().getClassName());
        // The guide receives the same compass type, here 4.
        assertEquals(4, i.getIntExtra("KEY_TYPE_COMPASS", -1));
    }

    @Test
    public void ageCompassShowsOwnersElementDial() {
        // 20/1/1990 is before Tết 1990, so lunar year 1989 (digit sum 27 -> 9): Tốn for a woman
        prefs.edit().putString("Birthday", "20/1/1990").putInt("Gender", 0).commit();
        LaBanTheoTuoiActivity t = Robolectric.buildActivity(LaBanTheoTuoiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LaBanTheoTuoiActivity.class).putExtra("KEY_TYPE_COMPASS", 3))
                .setup().get();
        // The header is "Gia chủ: " followed by the gender word and the stored birthday.
        assertEquals("Gia chủ: Nữ, 20/1/1990", ((TextView) t.findViewById(R.id.info_giachu)).getText().toString());
        assertEquals(R.drawable.ic_ton_ammoc, shadowOf(t.compassImage.getDrawable()).getCreatedFromResId());
        prefs.edit().putInt("Gender", 1).commit();
        // The same birthday with Gender 1 changes the dial to Khôn, and type 3 hides the toolbar.
        open(3);
        assertEquals("Gia chủ: Nam, 20/1/1990", a.infoText.getText().toString());
        assertEquals(R.drawable.ic_khon_amtho, shadowOf(a.compassImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, a.toolbar.getVisibility());
    }
}
