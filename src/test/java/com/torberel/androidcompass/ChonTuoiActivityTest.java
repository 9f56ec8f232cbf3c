/*
 * Opens the birthday picker with a d/m/yyyy birthday extra that sets its day, month and year
 * wheels. Tests check that the day wheel follows the month length and the leap rule, and that a
 * day too large for the new month is clamped. They also check that confirming stores Birthday,
 * Gender and BirthdayFirst and opens the age compass with type 3.
 */
package com.torberel.androidcompass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.torberel.androidcompass.activities.laban.ChonTuoiActivity;
import com.torberel.androidcompass.activities.laban.LaBanTheoTuoiActivity;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChonTuoiActivityTest {

    private static ChonTuoiActivity open(String birthday) {
        return Robolectric.buildActivity(ChonTuoiActivity.class,
                new Intent().putExtra("KEY_BIRTHDAY", birthday)).setup().get();
    }

    /** Drags the wheel up by the given number of rows, as a finger would. */
    private static void drag(WheelView wheel, int rows) {
        // The touch starts three rows down so that moving up by rows × row height stays inside the
        // wheel.
        float y = wheel.getChildAt(0).getHeight() * 3f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10,
                y - rows * wheel.getChildAt(0).getHeight(), 0));
        // The up event carries the same pointer id; its y of 0 is never used to pick the row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    @Test
    public void februaryFollowsTheLeapRule() {
        ChonTuoiActivity activity = open("29/2/2000");
        assertEquals(29, activity.dayWheel.getViewAdapter().getItemsCount());
        // The year wheel is indexed from 1900, so item 200 is 2100. That year is divisible by 100
        // but not by 400, so it is not a leap year, and February drops from 29 to 28 days.
        activity.yearWheel.setCurrentItem(2100 - 1900);
        assertEquals(28, activity.dayWheel.getViewAdapter().getItemsCount());
        // Index 27 is day 28, clamped down from the 29th selected for 2000.
        assertEquals(27, activity.dayWheel.getCurrentItem());
    }

    @Test
    public void dayClampsWhenTheMonthGetsShorter() {
        ChonTuoiActivity activity = open("31/1/1990");
        drag(activity.monthWheel, 3);
        // Month items are zero-based, so three rows up from January (0) reach April (3); its 30
        // days clamp the 31st to index 29.
        assertEquals(3, activity.monthWheel.getCurrentItem());
        assertEquals(30, activity.dayWheel.getViewAdapter().getItemsCount());
        assertEquals(29, activity.dayWheel.getCurrentItem());
    }

    @Test
    public void confirmStoresTheBirthDateAndOpensTheAgeCompass() {
        ChonTuoiActivity activity = open("15/3/1990");
        activity.maleButton.performClick();
        activity.searchButton.performClick();
        SharedPreferences prefs = activity.getSharedPreferences("LABANPHONGTHUY", Context.MODE_PRIVATE);
        assertEquals("15/3/1990", prefs.getString("Birthday", null));
        assertEquals(1, prefs.getInt("Gender", -1));
        // BirthdayFirst is checked alongside the birthday, both written by the search button.
        assertEquals(1, prefs.getInt("BirthdayFirst", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaBanTheoTuoiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("KEY_TYPE_COMPASS", 0));
    }
}
