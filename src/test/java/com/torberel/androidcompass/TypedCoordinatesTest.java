package com.torberel.androidcompass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torberel.androidcompass.activities.laban.MapActivity;
import com.torberel.androidcompass.activities.laban.SearchPlaceCustom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TypedCoordinatesTest {

    @Test
    public void typedCoordinatesMoveTheMapThere() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        map.findViewById(R.id.edit_img).performClick();
        ShadowActivity.IntentForResult search = shadowOf(map).getNextStartedActivityForResult();

        SearchPlaceCustom place = Robolectric.buildActivity(SearchPlaceCustom.class, search.intent).setup().get();
        place.findViewById(R.id.btn_input_toado).performClick();
        place.latitudeInput.setText("21.03");
        place.longitudeInput.setText("105.85");
        place.findViewById(R.id.btn_search_toado).performClick();

        shadowOf(map).receiveResult(search.intent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(place).getResultCode());
        assertEquals(21.03, map.currentLatLng.latitude, 1e-9);
        assertEquals(105.85, map.currentLatLng.longitude, 1e-9);
    }
}
