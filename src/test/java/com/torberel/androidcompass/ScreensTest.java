/*
 * Covers screens reached from the compass and account areas: saving a screenshot and showing its
 * preview, the navigation drawer items, the guide image for each compass type, settings and
 * SelectRadius, and the VIP, help and policy pages. Each test builds one activity, performs a
 * click or menu action, and then checks the intent Robolectric recorded, the latest toast, or
 * whether the activity finished. with builds a launch intent carrying one int or string extra, and
 * started reads the class of the next recorded launch.
 */
package com.torberel.androidcompass;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.torberel.androidcompass.activities.accounts.HelpActivity;
import com.torberel.androidcompass.activities.accounts.LoginActivity;
import com.torberel.androidcompass.activities.accounts.PolicyActivity;
import com.torberel.androidcompass.activities.accounts.RegisterVIPActivity;
import com.torberel.androidcompass.activities.accounts.SettingActivity;
import com.torberel.androidcompass.activities.accounts.VIPActivity;
import com.torberel.androidcompass.activities.laban.GuideActivity;
import com.torberel.androidcompass.activities.laban.LaBanSoActivity;
import com.torberel.androidcompass.activities.laban.LaBanTheoTuoiActivity;
import com.torberel.androidcompass.activities.laban.PreviewImageActivity;
import com.torberel.androidcompass.activities.laban.SelectRadius;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

/** Jobs 6-8 and 21-23: screenshot, drawer, guide, preview, settings, VIP, help and policy screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Any value that is not an Integer is cast to String, so passing another type throws
     * ClassCastException.
     */
    private static Intent with(Class<?> c, String key, Object v) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        return v instanceof Integer ? i.putExtra(key, (Integer) v) : i.putExtra(key, (String) v);
    }

    private static String started(Activity a) {
        // This throws NullPointerException when nothing was started, which fails the test at that
        // point.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the saved image as a device does
    public void screenshotIsSavedThenPreviewedAndThePreviewCloses() throws IOException {
        // The permission is granted up front so that both the failing saves and the working save
        // run with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This is the folder the screenshot lands in, as the later parent-folder check confirms.
        File blocked = new File(Environment.getExternalStorageDirectory(), "LaBanPhongThuy");
        assertTrue(blocked.createNewFile()); // a file where the folder goes: the shot cannot be written
        // Both compass screens must start nothing when the save fails.
        for (Class<? extends Activity> c : Arrays.asList(LaBanSoActivity.class, LaBanTheoTuoiActivity.class)) {
            Activity failing = Robolectric.buildActivity(c, with(c, "KEY_TYPE_COMPASS", 2)).setup().get();
            failing.findViewById(R.id.btnScreenshot).performClick();
            assertNull(shadowOf(failing).getNextStartedActivity());
        }
        // Deleting the blocking file leaves the path free for the folder, so the next capture
        // succeeds.
        assertTrue(blocked.delete());
        LaBanSoActivity a = Robolectric.buildActivity(LaBanSoActivity.class, with(LaBanSoActivity.class, "KEY_TYPE_COMPASS", 2)).setup().get();
        a.screenshotButton.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), i.getComponent().getClassName());
        File shot = new File(Uri.parse(i.getStringExtra("KEY_IMG")).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "LaBanPhongThuy"), shot.getParentFile());
        assertTrue(shot.getName().endsWith(".jpg") && shot.length() > 0);
        // The toast is the note string, a space, and then the full file path.
        assertEquals(a.getString(R.string.note_shot_camera) + " " + shot.getPath(), ShadowToast.getTextOfLatestToast());

        // The preview is built from the same intent the compass started, so it reads the same
        // KEY_IMG.
        PreviewImageActivity p = Robolectric.buildActivity(PreviewImageActivity.class, i).setup().get();
        assertShows(BitmapFactory.decodeFile(shot.getPath()), p);
        // The preview closes itself between 200 and 260 ms after setup.
        shadowOf(p.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(p.isFinishing());
        shadowOf(p.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertTrue(p.isFinishing());
    }

    /** The preview's image is a bitmap of the saved file's size. */
    static void assertShows(Bitmap saved, PreviewImageActivity p) {
        // Sizes are compared as one "WxH" string so that a failure shows both dimensions; pixels
        // are not compared.
        Bitmap shown = ((BitmapDrawable) ((ImageView) p.findViewById(R.id.content_img)).getDrawable()).getBitmap();
        assertEquals(saved.getWidth() + "x" + saved.getHeight(), shown.getWidth() + "x" + shown.getHeight());
    }

    @Test
    public void drawerActions() {
        LaBanSoActivity a = Robolectric.buildActivity(LaBanSoActivity.class).setup().get();
        NavigationView nav = a.findViewById(R.id.nav_view);
        // performIdentifierAction runs a drawer item's action without opening the drawer.
        nav.getMenu().performIdentifierAction(R.id.nav_acc, 0);
        assertEquals(LoginActivity.class.getName(), started(a));
        nav.getMenu().performIdentifierAction(R.id.nav_guide, 0);
        assertEquals(HelpActivity.class.getName(), started(a));
        nav.getMenu().performIdentifierAction(R.id.nav_term, 0);
        assertEquals(PolicyActivity.class.getName(), started(a));

        // Share wraps an ACTION_SEND in a chooser, and the inner intent carries share_txt as its
        // text.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.getString(R.string.share_txt), send.getStringExtra(Intent.EXTRA_TEXT));

        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // Rate uses a market: URI, and the other-apps item uses an https URL.
        assertEquals("market", i.getData().getScheme());
        nav.getMenu().performIdentifierAction(R.id.nav_other_app, 0);
        assertEquals("https", shadowOf(a).getNextStartedActivity().getData().getScheme());

        // While no activity resolves a send to the mail package the code checks for, nothing
        // starts and a toast says so. Once a ResolveInfo is registered for exactly that intent,
        // the same item starts ACTION_SEND with gopy_title as the subject.
        nav.getMenu().performIdentifierAction(R.id.nav_mail, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Gmail App chưa được cài đặt!", ShadowToast.getTextOfLatestToast());
        ResolveInfo gm = new ResolveInfo();
        gm.activityInfo = new ActivityInfo();
        gm.activityInfo.packageName = "com.google.android.gm";
        gm.activityInfo.name = "Compose";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
                .setType("message/rfc822").setPackage("com.google.android.gm"), gm);
        nav.getMenu().performIdentifierAction(R.id.nav_mail, 0);
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals(a.getString(R.string.gopy_title), i.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void guideShowsImageOfTypeAndClosesOnTap() {
        // Each pair is a KEY_TYPE_COMPASS value and the drawable resource the guide must show for
        // it, and the assertion message names the failing type.
        int[][] cases = {{0, R.mipmap.img_hd_labanso}, {5, R.mipmap.img_hd_laban_phongthuy},
                {3, R.mipmap.img_hd_labantheotuoi}, {6, R.mipmap.img_laban_vetinh}};
        for (int[] c : cases) {
            GuideActivity g = Robolectric.buildActivity(GuideActivity.class, with(GuideActivity.class, "KEY_TYPE_COMPASS", c[0])).setup().get();
            ImageView img = g.findViewById(R.id.image_logo);
            assertEquals("type " + c[0], c[1], shadowOf(img.getDrawable()).getCreatedFromResId());
            // Tapping the image closes the guide.
            img.performClick();
            assertTrue(g.isFinishing());
        }
    }

    @Test
    public void settingsOpenSelectRadiusWhichReturnsThePick() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.change_number).performClick();
        assertEquals(SelectRadius.class.getName(), started(s));
        // The toolbar home item finishes settings.
        shadowOf(s).clickMenuItem(android.R.id.home);
        assertTrue(s.isFinishing());

        // Opening SelectRadius with type_mode 3 writes 270 to Radius before any pick is made. The
        // click then returns RESULT_OK with KEY_MODE_VALUE 2.
        SelectRadius r = Robolectric.buildActivity(SelectRadius.class, with(SelectRadius.class, "type_mode", 3)).setup().get();
        assertEquals(270, RuntimeEnvironment.getApplication().getSharedPreferences("LABANPHONGTHUY", 0).getInt("Radius", -1));
        r.findViewById(R.id.txt_taptrung).performClick();
        assertTrue(r.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        assertEquals(2, shadowOf(r).getResultIntent().getIntExtra("KEY_MODE_VALUE", -1));
    }

    @Test
    public void vipHelpAndPolicyOpenAndGoBack() {
        VIPActivity v = Robolectric.buildActivity(VIPActivity.class).setup().get();
        v.findViewById(R.id.dangky_vip).performClick();
        assertEquals(RegisterVIPActivity.class.getName(), started(v));
        v.findViewById(R.id.img_backbtn).performClick();
        assertTrue(v.isFinishing());

        HelpActivity h = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // content_wv is a TextView in the help layout but a WebView in the policy layout, so each
        // is cast to its own type.
        assertFalse(((TextView) h.findViewById(R.id.content_wv)).getText().toString().isEmpty());
        shadowOf(h).clickMenuItem(android.R.id.home);
        assertTrue(h.isFinishing());

        PolicyActivity p = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        // The policy page loads an https URL.
        assertTrue(shadowOf((WebView) p.findViewById(R.id.content_wv)).getLastLoadedUrl().startsWith("https://"));
        shadowOf(p).clickMenuItem(android.R.id.home);
        assertTrue(p.isFinishing());
    }
}
