/*
 * Holds static helpers: two lookups that turn a dd/MM/yyyy birth date into a drawable id by the
 * digit sum of its lunar year, a screenshot chain, a banner-ad loader and a text-share launcher.
 * The screenshot path starts in saveScreenshot. It merges two bitmaps through mergeBitmaps, writes
 * the result as a JPEG under the external storage root, then passes the file to openImagePreview
 * and shows a toast. The class has no fields, so calls share no state. The two lookups let
 * exceptions propagate, while the image, ad and share helpers catch and print theirs instead of
 * throwing.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.dialog.holiday.DateParts;
import app.dialog.holiday.LunarConverter;

import common.core.base.shared.util.AppUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.torberel.androidcompass.R;
import com.torberel.androidcompass.activities.laban.PreviewImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppHelper {

    /**
     * Maps a dd/MM/yyyy birth date to a drawable using the digit sum of its lunar year. Gender 1 and
     * every other gender use different tables, and 0 means no match.
     */
    public static int getElementMapIconId(String dob, int gender) {
        // Only the lunar year is read from the converted date, so the parsed day and month affect
        // the result only through the year the converter gives back.
        DateParts lunar = LunarConverter.convertToLunar(AppUtils.parseDate(dob, "dd/MM/yyyy"));
        int birthcount = lunar.year;
        // Digit sum of the lunar year, reduced to 1..9
        int count = 0;
        while (birthcount > 0) {
            count += (birthcount % 10);
            birthcount = birthcount / 10;
        }
        // Example: lunar year 1990 gives 1+9+9+0 = 19, and 19 % 9 = 1. Lunar year 2016 gives 9,
        // and 9 % 9 = 0 becomes 9. A sum from 1 to 8 skips this block unchanged.
        if (count >= 9) {
            count = count % 9;
            if (count == 0)
                count = 9;
        }
        // Gender 1 takes the first table, and any other value, including 0 or a negative, takes
        // the second. For count 1, gender 1 gets ic_kham_duongthuy_map and any other gender gets
        // ic_can_duongtho_map.
        if (gender == 1) {
            switch (count) {
                case 1:
                    return R.drawable.ic_kham_duongthuy_map;
                case 2:
                    return R.drawable.ic_ly_amhoa_map;
                case 3:
                    return R.drawable.ic_can_duongtho_map;
                case 4:
                    return R.drawable.ic_doai_amkim_map;
                case 5:
                    return R.drawable.ic_can_duongkim_map;
                case 7:
                    return R.drawable.ic_ton_ammoc_map;
                case 6:
                case 9:
                    return R.drawable.ic_khon_amtho_map;
                case 8:
                    return R.drawable.ic_chan_duongmoc_map;
            }
            // Reached only when count is 0, which happens when the lunar year is zero or negative
            // and the digit loop never runs; callers have to treat 0 as no drawable.
            return 0;
        } else {
            switch (count) {
                case 1:
                case 4:
                    return R.drawable.ic_can_duongtho_map;
                case 2:
                    return R.drawable.ic_can_duongkim_map;
                case 3:
                    return R.drawable.ic_doai_amkim_map;
                case 5:
                    return R.drawable.ic_ly_amhoa_map;
                case 6:
                    return R.drawable.ic_kham_duongthuy_map;
                case 7:
                    return R.drawable.ic_khon_amtho_map;
                case 9:
                    return R.drawable.ic_ton_ammoc_map;
                case 8:
                    return R.drawable.ic_chan_duongmoc_map;
            }
            return 0;
        }
    }
    /**
     * Uses the same count and gender rules as getElementMapIconId but returns the non-map drawables.
     * Keep the two switch tables in step.
     */
    public static int getElementIconId(String dob, int gender) {
        // The lunar-year digit sum and its reduction are a copy of the steps in
        // getElementMapIconId, so a change to them has to be made in both methods.
        DateParts lunar = LunarConverter.convertToLunar(AppUtils.parseDate(dob, "dd/MM/yyyy"));
        int birthcount = lunar.year;
        // Digit sum of the lunar year, reduced to 1..9
        int count = 0;
        while (birthcount > 0) {
            count += (birthcount % 10);
            birthcount = birthcount / 10;
        }
        if (count >= 9) {
            count = count % 9;
            if (count == 0)
                count = 9;
        }
        if (gender == 1) {
            switch (count) {
                case 1:
                    return R.drawable.ic_kham_duongthuy;
                case 2:
                    return R.drawable.ic_ly_amhoa;
                case 3:
                    return R.drawable.ic_can_duongtho;
                case 4:
                    return R.drawable.ic_doai_amkim;
                case 5:
                    return R.drawable.ic_can_duongkim;
                case 7:
                    // The same drawable as count 9 in the other branch.
                    return R.drawable.ic_ton_ammoc;
                case 6:
                case 9:
                    return R.drawable.ic_khon_amtho;
                case 8:
                    return R.drawable.ic_chan_duongmoc;
            }
            return 0;
        } else {

            switch (count) {
                case 1:
                case 4:
                    return R.drawable.ic_can_duongtho;
                case 2:
                    return R.drawable.ic_can_duongkim;
                case 3:
                    return R.drawable.ic_doai_amkim;
                case 5:
                    return R.drawable.ic_ly_amhoa;
                case 6:
                    return R.drawable.ic_kham_duongthuy;
                case 7:
                    return R.drawable.ic_khon_amtho;
                case 9:
                    return R.drawable.ic_ton_ammoc;
                case 8:
                    return R.drawable.ic_chan_duongmoc;
            }
            return 0;
        }

    }

    //mở màn hình zoom hình
    public static void openImagePreview(File imageFile, Activity act) {
        try {
            // The authority string has to equal the FileProvider authority declared for the app,
            // and the file has to lie under one of its configured paths. Otherwise getUriForFile
            // throws IllegalArgumentException, the catch prints it and no preview opens.
            Uri imageUri = FileProvider.getUriForFile(act, "com.torberel.androidcompass.provider",
                    imageFile);
            Intent previewIntent = new Intent(act.getApplicationContext(), PreviewImageActivity.class);
            // The URI is passed as a string under KEY_IMG, so the receiving activity has to parse
            // it back into a Uri.
            previewIntent.putExtra("KEY_IMG", imageUri.toString());
            act.startActivity(previewIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static Bitmap mergeBitmaps(final Bitmap background, final Bitmap foreground) {
        Bitmap merged = null;
        try {
            final int width = background.getWidth();
            final int height = background.getHeight();
            // The new bitmap takes the larger width and the larger height of the two inputs. For
            // example, a 1080x1920 background and a 1200x600 foreground give 1200x1920. Pixels
            // that neither input covers stay transparent.
            merged = Bitmap.createBitmap(background.getWidth() < foreground.getWidth() ? foreground.getWidth() : width,
                    background.getHeight() < foreground.getHeight() ? foreground.getHeight() : height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(merged);
            canvas.drawBitmap(background, 0, 0, null);


            // Drawn second at the same origin, so the foreground covers the background wherever
            // the two overlap.
            canvas.drawBitmap(foreground, 0, 0, null);

            String mpath = System.currentTimeMillis() + ".jpg";

            // Writes a JPEG copy at quality 100 to a relative file name built from the millisecond
            // clock. This write does not change the returned bitmap, and an IOException from it is
            // printed while the bitmap is still returned.
            try {
                FileOutputStream out = new FileOutputStream("LaBanPhongThuy_IMAGE" + mpath);
                merged.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Null when either input is null, because the exception is thrown before createBitmap
        // assigns merged.
        return merged;
    }

    public static void saveScreenshot(Bitmap first, Bitmap second, Activity act) {

        try {

            final String first_screen;
            // File names have one-second resolution, so two saves within the same second use the
            // same path and the later file replaces the earlier one.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
            final String currentDateandTime = sdf.format(new Date());
            String dir = Environment.getExternalStorageDirectory() + "/LaBanPhongThuy";
            File fileRoot = new File(dir);
            // mkdir creates only this one directory level, and its result is not checked. If the
            // directory is missing, the FileOutputStream below throws FileNotFoundException, an
            // IOException, so neither the preview nor the toast appears.
            if (!fileRoot.exists() || !fileRoot.isDirectory()) fileRoot.mkdir();
            first_screen = Environment.getExternalStorageDirectory().toString() + "/LaBanPhongThuy/" + currentDateandTime + ".jpg";

            // A null merge makes compress throw NullPointerException. That exception is not an
            // IOException, so the outer Throwable catch prints it and neither the preview nor the
            // toast appears.
            Bitmap merge = mergeBitmaps(first,second);

            File imageFile = new File(first_screen);
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(imageFile);
                merge.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                // Flush and close run before openImagePreview so the file is fully written before
                // the preview activity opens it.
                fout.flush();
                fout.close();

                openImagePreview(imageFile, act);

                Toast.makeText(act, act.getResources().getString(R.string.note_shot_camera) + " " + first_screen, Toast.LENGTH_SHORT).show();
            } catch (IOException el) {
                el.printStackTrace();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void loadBannerAd(LinearLayout layout, Context context, int type) {
        try {
            AdView mAdView = new AdView(context);
            String adUnitId = "";
            // Only type 1 sets an ad size and reads the unit id from resources. For any other
            // type, adUnitId stays empty and the setAdUnitId call below is skipped.
            if (type == 1) {
                mAdView.setAdSize(AdSize.l);
                adUnitId = context.getString(R.string.ad_unit_id_banner);
            }
            if (adUnitId != null && adUnitId.length() > 0)
                mAdView.setAdUnitId(adUnitId);

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.a.d.add(context.getString(R.string.ads_test_device_id));
            AdRequest adRequest = new AdRequest(adRequestBuilder, null);
            mAdView.a(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void b(int i) {
                    Log.d("Load ad", "fail");
                }

                @Override
                public void e() {
                }
            });
            // Clearing the layout first means repeated calls replace the previous banner instead
            // of stacking ad views.
            layout.removeAllViews();
            layout.addView(mAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Intent shareApp(Context context) {
        // Returns the inner send intent, not the chooser, after the chooser has already been
        // started. Null means an exception was thrown while building or starting it.
        Intent txtIntent = null;
        try {
            txtIntent = new Intent(android.content.Intent.ACTION_SEND);
            txtIntent.setType("text/plain");
            txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_txt));

            context.startActivity(Intent.createChooser(txtIntent, context.getResources().getString(R.string.share_via_txt)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return txtIntent;
    }
}
