/*
 * Checks where the splash screen and the compass grid send the user, based on the type kept under
 * KEY_TYPE_COMPASS in the LABANPHONGTHUY preferences. splash stores a type, runs the splash past
 * its delay and returns the intent it started. pick opens MainActivity, clicks one grid cell and
 * returns the started intent. The stored type is one more than the grid position, while the extra
 * passed on is the position itself, so a stored 3 pairs with position 2 and extra 2.
 */
package com.torberel.androidcompass;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;

import com.torberel.androidcompass.activities.laban.ChonTuoiActivity;
import com.torberel.androidcompass.activities.laban.LaBanSoActivity;
import com.torberel.androidcompass.activities.laban.LaBanTheoTuoiActivity;
import com.torberel.androidcompass.activities.laban.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Jobs 1 and 2: the splash routes to the stored compass, the grid picks and stores one. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {
    /**
     * This is the preferences file the app reads, and values written to it stay for later calls
     * within the same test.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("LABANPHONGTHUY", Context.MODE_PRIVATE);

    private Intent splash(int stored) {
        prefs.edit().putInt("KEY_TYPE_COMPASS", stored).commit();
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started at 1.9 s, and by 2.1 s the splash has started its target and
        // finished, which pins its delay between those two times.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(a).peekNextStartedActivity());
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void splashRoutesAfterTwoSeconds() {
        // A stored 0 leads to the grid, 3 opens LaBanSoActivity with extra 2, and 4 opens
        // LaBanTheoTuoiActivity.
        assertEquals(MainActivity.class.getName(), splash(0).getComponent().getClassName());
        Intent i = splash(3);
        assertEquals(LaBanSoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("KEY_TYPE_COMPASS", -9));
        assertEquals(LaBanTheoTuoiActivity.class.getName(), splash(4).getComponent().getClassName());
    }

    private Intent pick(int position) {
        return pick(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), position);
    }

    private Intent pick(Intent start, int position) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        GridView grid = a.findViewById(R.id.mainGridView);
        // The grid has six cells, and a click finishes MainActivity once it has started the next
        // screen.
        assertEquals(6, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(position);
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void gridPickStoresTypeAndOpensCompass() {
        // Position 2 stores 3 and passes 2, and FLAG_ACTIVITY_CLEAR_TASK removes the grid's task
        // from the back stack.
        Intent i = pick(2);
        assertEquals(3, prefs.getInt("KEY_TYPE_COMPASS", 0));
        assertEquals(LaBanSoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("KEY_TYPE_COMPASS", -1));
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void ageCompassAsksBirthdayUntilConfirmed() {
        // Position 3 stores 4 but opens ChonTuoiActivity until BirthdayFirst is 1; after that, the
        // same click opens the age compass with extra 3.
        assertEquals(ChonTuoiActivity.class.getName(), pick(3).getComponent().getClassName());
        assertEquals(4, prefs.getInt("KEY_TYPE_COMPASS", 0));
        prefs.edit().putInt("BirthdayFirst", 1).commit();
        Intent i = pick(3);
        assertEquals(LaBanTheoTuoiActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("KEY_TYPE_COMPASS", -1));
    }

    @Test
    public void fromTheMapEveryPickReturnsToTheMap() {
        // With KEY_FROM_MAP set to 1, position 1 goes back to MapActivity with extra 1 regardless
        // of the incoming type 2, and without flags, so the task is kept.
        Intent i = pick(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("KEY_FROM_MAP", 1).putExtra("KEY_TYPE_COMPASS", 2), 1);
        assertEquals(MapActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("KEY_TYPE_COMPASS", -1));
        assertEquals(0, i.getFlags());
    }

    @Test
    public void closeReopensDefaultCompassOrJustCloses() {
        // With no type stored, close opens LaBanSoActivity with type 0.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.btn_close).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LaBanSoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(0, i.getIntExtra("KEY_TYPE_COMPASS", -1));

        // Once a type is stored, close only finishes and starts nothing.
        prefs.edit().putInt("KEY_TYPE_COMPASS", 3).commit();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.btn_close).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }
}
