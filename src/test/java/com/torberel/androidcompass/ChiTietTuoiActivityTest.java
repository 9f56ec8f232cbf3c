/*
 * Starts LocalServer on a free port before each test and points the API base URL at it. It saves a
 * default owner, a man born 5/3/1990. Tests open the detail screen with gender, birthday and
 * direction extras, then poll its text view until the reading arrives. Other paths covered are
 * tapping the age compass's result panel, changing the age through ChonTuoiActivity with the
 * result fed back, and stopping the server so the connection error dialog appears.
 */
package com.torberel.androidcompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.widget.TextView;

import app.network.ApiClient;
import app.network.ApiServiceProvider;

import common.core.base.shared.util.AppUtils;

import com.sun.net.httpserver.HttpServer;
import com.torberel.androidcompass.activities.laban.ChiTietTuoiActivity;
import com.torberel.androidcompass.activities.laban.ChonTuoiActivity;
import com.torberel.androidcompass.activities.laban.LaBanTheoTuoiActivity;

import java.util.function.Supplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** Job 11: the reading for the facing direction by age, fetched from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChiTietTuoiActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server address
        // for the URL.
        server = LocalServer.start(0);
        ApiServiceProvider.baseUrlToken = "http://localhost:" + server.getAddress().getPort() + "/";
        // Clearing ApiClient.retrofit means no client built against an earlier test's port carries
        // over.
        ApiClient.retrofit = null;
        AppUtils.saveString(ctx, "Birthday", "5/3/1990");
        AppUtils.saveInt(ctx, "Gender", 1);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Waits for the Retrofit answer, which arrives on another thread and then on the main looper. */
    private static <T> T await(Supplier<T> probe) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, about five seconds in all, idling the main
        // looper each time so callbacks posted from the network thread run. It stops at the first
        // value that is neither null nor empty. If time runs out it returns the last value, null
        // or empty, and the caller's assertion then shows it.
        T value = probe.get();
        for (int i = 0; i < 250 && (value == null || "".equals(value)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            value = probe.get();
        }
        return value;
    }

    private static String reading(Activity detail) throws InterruptedException {
        TextView text = detail.findViewById(R.id.txt_loigiai);
        // The reading view starts empty, so await keeps polling until the server's text is set.
        return await(() -> text.getText().toString());
    }

    private ChiTietTuoiActivity open(String direction) {
        return Robolectric.buildActivity(ChiTietTuoiActivity.class, new Intent(ctx, ChiTietTuoiActivity.class)
                .putExtra("KEY_GENDER", 1).putExtra("KEY_BIRTHDAY", "5/3/1990").putExtra("KEY_DIRECTION", direction)).setup().get();
    }

    @Test
    public void tappingTheResultPanelShowsTheReadingForThatAgeAndDirection() throws Exception {
        // A man born 5/3/1990 is Khảm (east group): south-east is his Sinh Khí. A woman born 20/1/1990,
        // before Tết, belongs to lunar 1989 like her dial: Tốn, whose Sinh Khí is north.
        Object[][] owners = {{"5/3/1990", 1, 135f, R.drawable.ic_kham_duongthuy, "Khảm", "Nam"},
                {"20/1/1990", 0, 0f, R.drawable.ic_ton_ammoc, "Tốn", "Nữ"}};
        // Each row holds a birthday, gender, azimuth, expected dial drawable, expected trigram
        // name and the gender word in the header.
        for (Object[] owner : owners) {
            // The compass reads its owner from preferences, so each pass overwrites them before
            // building its screen.
            AppUtils.saveString(ctx, "Birthday", (String) owner[0]);
            AppUtils.saveInt(ctx, "Gender", (Integer) owner[1]);
            LaBanTheoTuoiActivity compass = Robolectric.buildActivity(LaBanTheoTuoiActivity.class,
                    new Intent(ctx, LaBanTheoTuoiActivity.class).putExtra("KEY_TYPE_COMPASS", 3)).setup().get();
            assertEquals(owner[3], shadowOf(compass.compassImage.getDrawable()).getCreatedFromResId());
            // The listener is called directly, so the sensor never has to be registered with the
            // sensor manager.
            compass.onSensorChanged(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)).setValues(new float[]{(Float) owner[2], 0f, 0f}).build());
            // Tapping the result panel starts the detail screen for the direction shown at that
            // azimuth.
            compass.findViewById(R.id.layout_result2).performClick();

            Intent next = shadowOf(compass).getNextStartedActivity();
            assertEquals(ChiTietTuoiActivity.class.getName(), next.getComponent().getClassName());
            ChiTietTuoiActivity detail = Robolectric.buildActivity(ChiTietTuoiActivity.class, next).setup().get();
            String text = reading(detail);
            assertTrue(text, text.contains((String) owner[4]) && text.contains("Sinh Khí"));
            assertEquals("Gia chủ: " + owner[5] + ", " + owner[0], ((TextView) detail.findViewById(R.id.txt_giachu)).getText().toString());
        }
    }

    @Test
    public void anotherDirectionGivesAnotherReading() throws Exception {
        // Each call builds a separate screen, and each screen makes its own request to the same
        // server.
        String north = reading(open("Bắc"));
        String west = reading(open("Tây"));
        assertTrue(north, north.contains("Phục Vị"));
        assertTrue(west, west.contains("Họa Hại"));
        assertNotEquals(north, west);
    }

    @Test
    public void changingTheAgeFetchesTheReadingAgain() throws Exception {
        ChiTietTuoiActivity detail = open("Bắc");
        reading(detail);
        detail.findViewById(R.id.btn_doi_tuoi).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // from_chitiet is set to 1, which marks the age picker as opened from the detail screen.
        assertEquals(1, pick.getIntExtra("from_chitiet", 0));

        ChonTuoiActivity chon = Robolectric.buildActivity(ChonTuoiActivity.class, pick).setup().get();
        // Choosing female and confirming leaves RESULT_OK with an intent carrying the new choice,
        // which is then delivered back to the detail screen.
        chon.findViewById(R.id.btn_famale).performClick();
        chon.findViewById(R.id.btn_search).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chon).getResultCode());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(chon).getResultIntent());

        // The same year as a woman is Cấn (west group); north is her Ngũ Quỷ.
        String text = reading(detail);
        assertTrue(text, text.contains("Cấn") && text.contains("Ngũ Quỷ"));
        assertTrue(((TextView) detail.findViewById(R.id.txt_giachu)).getText().toString().startsWith("Gia chủ: Nữ"));
    }

    @Test
    public void anUnreachableServerShowsTheConnectionError() throws Exception {
        // Stopping the server before the screen opens makes its request fail.
        server.stop(0);
        open("Bắc");
        // Only the androidx AlertDialog is accepted, so any other dialog that is latest keeps the
        // poll going.
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog ? ShadowDialog.getLatestDialog() : null);
        assertEquals(ctx.getString(R.string.connection_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
