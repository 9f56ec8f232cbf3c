/*
 * Drives MapActivity under Robolectric with a Geocoder shadow, registered for the whole class,
 * that answers from the coordinates and place names it is given, so each expected address or
 * search hit can be worked out from the input. Tests start through open, which sets or clears the
 * last known GPS fix before setup, then act through the activity's public views and fields and
 * read back the camera, the marker list and the address text. Place searches go through search and
 * then back: search launches SearchPlaceCustom from the intent the map started, and back feeds its
 * result to the map, so they must be called in that order.
 */
package com.torberel.androidcompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.CameraPosition;
import com.torberel.androidcompass.activities.laban.GuideActivity;
import com.torberel.androidcompass.activities.laban.MapActivity;
import com.torberel.androidcompass.activities.laban.PreviewImageActivity;
import com.torberel.androidcompass.activities.laban.SearchPlaceCustom;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: the map screen through the map, location and ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapActivityTest.PointGeocoder.class)
public class MapActivityTest {

    /** Reverse geocoding answers with the point asked for, so the address shows which point that was. */
    @Implements(Geocoder.class)
    public static class PointGeocoder {
        /**
         * Ignores maxResults and returns one address whose first line is the two coordinates
         * joined by a comma, so 21.0 and 105.8 give "21.0, 105.8", which is the text assertAt
         * expects; the address has no latitude or longitude set.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, latitude + ", " + longitude);
            return Collections.singletonList(address);
        }

        /** A backend is present, as with Robolectric's own Geocoder shadow that this one replaces. */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /** A place search finds the name at (its length, 100 + its length), then "name 2" one degree on. */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            // There are always two matches whatever maxResults says: a 7-character name gives the
            // name at (7, 107) and the name plus " 2" at (8, 108), and an empty name would give
            // (0, 100) and (1, 101).
            for (int i = 0; i < 2; i++) {
                Address address = new Address(Locale.getDefault());
                address.setAddressLine(0, i == 0 ? name : name + " 2");
                address.setLatitude(name.length() + i);
                address.setLongitude(100 + name.length() + i);
                found.add(address);
            }
            return found;
        }
    }

    /**
     * Latitude is boxed so that null means no last fix, and longitude is then ignored. Permissions
     * are granted before setup so that permission checks made during setup already pass.
     */
    private static MapActivity open(Double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location last = null;
        if (latitude != null) {
            last = new Location(LocationManager.GPS_PROVIDER);
            last.setLatitude(latitude);
            last.setLongitude(longitude);
        }
        // A null location clears the GPS fix, which makes the activity use its fallback point.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        // Idling runs the work posted during setup, so it has finished before callers read the
        // camera or the address.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Sends a single TYPE_ORIENTATION event with the azimuth as its first value and zero for the
     * other two. sendSensorEventToListeners delivers it synchronously to listeners registered on
     * the activity's sensorManager.
     */
    private static void turn(MapActivity activity, float azimuth) {
        shadowOf(activity.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)).setValues(new float[]{azimuth, 0, 0}).build());
    }

    /**
     * One call checks the camera target, a single marker at that latitude, and the address line
     * the shadow geocoder built, so map, marker and reverse geocoding must all have followed the
     * same point. The 1e-9 tolerance only absorbs double rounding.
     */
    private static void assertAt(MapActivity activity, double latitude, double longitude) {
        CameraPosition camera = activity.map.a.camera;
        assertEquals(latitude, camera.target.latitude, 1e-9);
        assertEquals(longitude, camera.target.longitude, 1e-9);
        assertEquals(1, activity.map.a.markers.size());
        assertEquals(latitude, activity.map.a.markers.get(0).b.latitude, 1e-9);
        assertEquals(latitude + ", " + longitude, activity.addressText.getText().toString());
    }

    /** The edit icon opens the place search. */
    private static SearchPlaceCustom search(MapActivity activity) {
        // The click starts the search for a result. Robolectric does not launch started activities
        // itself, so the recorded intent is used here to build SearchPlaceCustom.
        activity.editImage.performClick();
        return Robolectric.buildActivity(SearchPlaceCustom.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
    }

    /** The finished search hands its result back to the map. */
    private static void back(MapActivity activity, SearchPlaceCustom search) {
        // Idling lets the search run its posted work before its result is read, and the assertion
        // proves that it called finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isFinishing());
        // receiveResult calls the map's onActivityResult with the request code that started the
        // search, the search's result code and its result intent.
        shadowOf(activity).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    @Test
    public void centresOnTheLastKnownLocationWithMarkerAndAddress() {
        MapActivity activity = open(21.0, 105.8);
        assertAt(activity, 21.0, 105.8);
        // 17 is the starting zoom, and the zoom test below steps down from it.
        assertEquals(17f, activity.map.a.camera.zoom, 0f);
    }

    @Test
    public void withoutLocationFallsBackWithTheLostGpsToast() {
        // The longitude of 0 is unused because the latitude is null.
        MapActivity activity = open(null, 0);
        // With no fix the map still centres, places its marker and reverse-geocodes, but at a
        // fixed default point.
        assertAt(activity, 21.029175, 105.852604);
        assertEquals(activity.getString(R.string.notify_lost_gps), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void compassFollowsTheSensorOnlyWhileLocked() {
        MapActivity activity = open(21.0, 105.8);
        // An azimuth of 100 turns the compass image the opposite way, to -100, while the map
        // bearing follows it to 100 and the degree text starts with "100.0°".
        turn(activity, 100f);
        assertEquals(-100f, activity.compassImage.getRotation(), 0f);
        assertEquals(100f, activity.map.a.camera.bearing, 1e-3f);
        assertTrue(activity.degreeText.getText().toString().startsWith("100.0°"));

        // The first click shows the unlock toast, so the compass starts out locked.
        activity.lockButton.performClick();
        assertEquals(activity.getString(R.string.notify_unlock_compass), ShadowToast.getTextOfLatestToast());
        // While unlocked, a turn to 200 leaves the image at -100.
        turn(activity, 200f);
        assertEquals(-100f, activity.compassImage.getRotation(), 0f);

        // Locking again lets the next turn reach the map bearing.
        activity.lockButton.performClick();
        assertEquals(activity.getString(R.string.notify_lock_compass), ShadowToast.getTextOfLatestToast());
        turn(activity, 200f);
        assertEquals(200f, activity.map.a.camera.bearing, 1e-3f);

        // This activity is built without the visible step and without idling, so it has no
        // position yet. The lock toggle must still work with no position: two clicks leave it
        // locked and show the lock toast.
        MapActivity early = Robolectric.buildActivity(MapActivity.class).create().start().resume().get();
        assertEquals(null, early.currentLatLng); // no position yet
        early.lockButton.performClick();
        early.lockButton.performClick();
        assertTrue(early.compassLocked);
        assertEquals(activity.getString(R.string.notify_lock_compass), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zoomButtonsStayWithinTheMapBounds() {
        MapActivity activity = open(21.0, 105.8);
        // Each zoom-in click lowers the level by one, so 17 becomes 16, and any zoom click also
        // unlocks the compass.
        activity.zoomInButton.performClick();
        assertEquals(16, activity.zoom);
        assertEquals(16f, activity.map.a.camera.zoom, 0f);
        assertFalse(activity.compassLocked);
        // Thirty clicks in either direction overshoot: the level stops at 2 going in and at 21
        // going out, and the camera follows the clamped value.
        for (int i = 0; i < 30; i++) {
            activity.zoomInButton.performClick();
        }
        assertEquals(2, activity.zoom);
        for (int i = 0; i < 30; i++) {
            activity.zoomOutButton.performClick();
        }
        assertEquals(21, activity.zoom);
        assertEquals(21f, activity.map.a.camera.zoom, 0f);
    }

    @Test
    public void theThreeMapTypesShowTheirTitles() {
        MapActivity activity = open(21.0, 105.8);
        // Each row holds an option view id, the map type that map.a must report after that option
        // is clicked, and the title string expected in upper case.
        int[][] rows = {{R.id.map_macdinh, 1, R.string.title_bando}, {R.id.map_vetinh, 2, R.string.title_vetinh},
                {R.id.map_diahinh, 3, R.string.title_diahinh}};
        for (int[] row : rows) {
            // The chooser button shows the bottom panel and picking a type hides it again, so
            // every pass of the loop starts from the same state.
            activity.chooseMapsButton.performClick();
            assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());
            activity.findViewById(row[0]).performClick();
            assertEquals(row[1], activity.map.a.mapType);
            assertEquals(activity.getString(row[2]).toUpperCase(), activity.titleText.getText().toString());
            assertEquals(View.GONE, activity.bottomLayout.getVisibility());
        }
    }

    @Test
    public void screenshotOpensThePreview() {
        MapActivity activity = open(21.0, 105.8);
        // Idling lets the capture finish before the started intent is read.
        activity.screenshotButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        // KEY_IMG holds a URI string whose path must name a non-empty file.
        assertTrue(new File(Uri.parse(preview.getStringExtra("KEY_IMG")).getPath()).length() > 0);
    }

    @Test
    public void helpShowsTheMapGuideAndChangeCompassReturnsToMainActivity() {
        MapActivity activity = open(21.0, 105.8);
        // Help opens GuideActivity with type 6; ScreensTest checks which image the guide shows for
        // 6.
        activity.helpButton.performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(6, guide.getIntExtra("KEY_TYPE_COMPASS", 0));
        // Changing the compass starts MainActivity with KEY_FROM_MAP set to 1 and finishes the
        // map; RouteTest checks that a pick made from there comes back to a map.
        activity.changeCompassButton.performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("KEY_FROM_MAP", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typedCoordinatesMoveTheMapThereAndMyLocationBack() {
        MapActivity activity = open(21.0, 105.8);
        SearchPlaceCustom search = search(activity);
        // The toggle switches to the coordinate fields. Both values carry a decimal point, which
        // SearchPlaceListTest shows is required.
        search.toggleCoordButton.performClick();
        search.latitudeInput.setText("10.77");
        search.longitudeInput.setText("106.7");
        search.searchCoordButton.performClick();
        // A coordinate result moves the map and unlocks the compass, and the location button then
        // brings the camera back to the last known fix.
        back(activity, search);
        assertAt(activity, 10.77, 106.7);
        assertFalse(activity.compassLocked);
        activity.locationButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertAt(activity, 21.0, 105.8);
    }

    @Test
    public void aSearchedPlaceIsConfirmedShownAndKeptAsRecentAndBackCancels() {
        MapActivity activity = open(21.0, 105.8);
        SearchPlaceCustom search = search(activity);
        // Back finishes with RESULT_CANCELED, which must leave the camera, the marker and the
        // address unchanged.
        search.backButton.performClick();
        back(activity, search);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
        assertAt(activity, 21.0, 105.8);

        search = search(activity);
        search.searchInput.setText("Hồ Gươm");
        // The search action runs the name search. The shadow turns this 7-character name into one
        // match at (7, 107) and "Hồ Gươm 2" at (8, 108), and the dialog confirmed next is the one
        // for the latter.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        back(activity, search);
        assertAt(activity, 8, 108); // the second match's dialog, shown last
        // The confirmed place reappears as the first recent row, just below the header at position
        // 0.
        assertEquals("Hồ Gươm 2", search(activity).places.get(1).detail);
    }
}
