/*
 * Fills the location database with five recent places (status 0) and two saved places (status 1),
 * opens SearchPlaceCustom, and checks the row list it builds, the save and delete icons on its
 * rows, and coordinate checking. rows flattens the activity's places into one string, row lays out
 * the RecyclerView so a row's view can be reached, and saved reads the saved names straight from
 * SQLite.
 */
package com.torberel.androidcompass;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.location.LocationDbHelper;
import app.model.HoroscopeEntry;

import com.torberel.androidcompass.activities.laban.SearchPlaceCustom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 13's lists: recents (three, then "more") and saved places from SQLite, saved and deleted from the rows. */
@RunWith(RobolectricTestRunner.class)
public class SearchPlaceListTest {
    private final LocationDbHelper db = new LocationDbHelper(RuntimeEnvironment.getApplication());
    private SearchPlaceCustom a;

    @Before
    public void fill() {
        // Recent place i gets latitude "21.i" and longitude "105.i"; status 1 marks a saved place,
        // as the query in saved shows.
        for (int i = 1; i <= 5; i++) db.saveLocation("r" + i, "21." + i, "105." + i, 0);
        db.saveLocation("s1", "10.7", "106.6", 1);
        db.saveLocation("s2", "16.0", "108.2", 1);
        a = Robolectric.buildActivity(SearchPlaceCustom.class).setup().get();
    }

    private String rows() {
        StringBuilder b = new StringBuilder();
        // Categories 0 and 2 add only their number, while 1 and 3 also add the detail, so a header
        // becomes "0," and recent r1 becomes "1r1,".
        for (HoroscopeEntry e : a.places) b.append(e.category).append(e.category == 0 || e.category == 2 ? "" : e.detail).append(',');
        return b.toString();
    }

    private View row(int position, int id) {
        RecyclerView list = a.findViewById(R.id.rev_listlocation);
        // Measuring and laying out on a 1000 by 5000 area binds every row, so
        // findViewHolderForAdapterPosition finds the holder. An id of 0 returns the whole row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        View v = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? v : v.findViewById(id);
    }

    private List<String> saved() {
        List<String> names = new ArrayList<>();
        // Rows are ordered by id, so the newest save comes last.
        Cursor c = db.getReadableDatabase().rawQuery("SELECT nameLocation FROM SAVED_LOCATION WHERE status = 1 ORDER BY id", null);
        while (c.moveToNext()) names.add(c.getString(0));
        c.close();
        return names;
    }

    @Test
    public void threeRecentsThenMoreThenSavedNewestFirst() {
        assertEquals("Địa điểm tìm kiếm gần đây", a.places.get(0).detail);
        assertEquals("Địa điểm đã lưu", a.places.get(5).detail);
        // The list is a header, three recents, a category 2 "more" row, a header, and then the
        // saved places newest first. Clicking the "more" row at position 4 shows all five recents
        // and removes that row.
        assertEquals("0,1r1,1r2,1r3,2,0,3s2,3s1,", rows());
        row(4, 0).performClick();
        assertEquals("0,1r1,1r2,1r3,1r4,1r5,0,3s2,3s1,", rows());
    }

    @Test
    public void rowsSaveAndDeletePlaces() {
        // Saving recent r2 at position 2 adds it as the newest saved place, so it heads the saved
        // rows while also staying among the recents.
        row(2, R.id.img_save_insert).performClick();
        assertEquals("[s1, s2, r2]", saved().toString());
        assertEquals("0,1r1,1r2,1r3,2,0,3r2,3s2,3s1,", rows());

        // After that save, position 7 is s2 (header at 5, r2 at 6, s2 at 7), and confirming the
        // dialog deletes only s2.
        row(7, R.id.img_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(a.getMainLooper()).idle();
        assertEquals("[s1, r2]", saved().toString());
        assertEquals("0,1r1,1r2,1r3,2,0,3r2,3s1,", rows());
    }

    @Test
    public void typedCoordinatesNeedADecimalPoint() {
        // A longitude without a decimal point is rejected with the error toast, and the screen
        // stays open.
        a.longitudeInput.setText("106");
        a.latitudeInput.setText("10.5");
        a.findViewById(R.id.btn_search_toado).performClick();
        assertEquals(a.getString(R.string.notify_error_data), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
