/*
 * Shows a compass image that turns with orientation sensor readings. Each reading adds a stored
 * offset and writes the degree and direction names into result text views. onCreate picks the
 * image and title from the compassType extra. onResume and the lock button register this activity
 * as the sensor listener, while onPause and the lock unregister it. Screenshot and map go through
 * the shared pendingAction field, which is set before a permission check, and
 * onRequestPermissionsResult resumes that flow for request codes 1 and 2. onSensorChanged keeps
 * imageRotation and directionName current for the result-panel click.
 */
package com.torberel.androidcompass.activities.laban;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.listeners.LaBanSoDegreeAdapter;
import app.model.ElementInfo;
import app.dialog.AppHelper;

import common.core.base.shared.util.AppUtils;

import com.google.android.material.navigation.NavigationView;
import com.torberel.androidcompass.MainActivity;
import com.torberel.androidcompass.R;
import com.torberel.androidcompass.activities.accounts.AccountActivity;
import com.torberel.androidcompass.activities.accounts.HelpActivity;
import com.torberel.androidcompass.activities.accounts.LoginActivity;
import com.torberel.androidcompass.activities.accounts.PolicyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is its own listener for navigation-menu items, sensor events and button clicks, so
 * each of those callbacks dispatches on ids or state kept in the fields below.
 */
public class LaBanSoActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SensorEventListener, View.OnClickListener {
    public DrawerLayout drawerLayout;
    public ImageView compassImage;
    public TextView resultText1, resultText2, infoText;
    public SensorManager sensorManager;
    public TextView titleBar;
    public ImageButton helpButton, editTuoiButton, lockButton, screenshotButton, compassTypeButton, compassMapButton,visualButton;
    public String[] directions;
    /**
     * Raw values[0] from the latest sensor event, before the offset is added.
     */
    public float sensorAzimuth = 0;

    /**
     * Copy of AppUtils.getRadius, refreshed on every sensor event, so a new setting applies from
     * the next reading.
     */
    public int magneticOffset = 0;
    /**
     * Set true in onCreate; the image rotation and the type-0 text are updated only while it is
     * true.
     */
    public boolean compassReady = false;
    /**
     * While true, onResume skips sensor registration, so the image stays at its last angle.
     */
    public boolean locked=false;
    /**
     * Used for every compassType except 0: the raw azimuth plus the offset, wrapped into [0, 360)
     * and rounded to one decimal.
     */
    public float adjustedAzimuth = 0;
    public Toolbar toolbar;
    public RelativeLayout labanView;
    /**
     * The value chosen in the rotate dialog; it must equal one of the integers in compass_rotate
     * for that entry to be preselected.
     */
    public int radiusOffset = 0;
    /**
     * Read from the intent extra and 0 without it. It chooses the image and title; types 2, 4 and
     * 5 append a section name to direction names, and type 3 shows the tuoi panel.
     */
    public int compassType = 0, gender = 0;
    public String birthday = "01/01/1990";
    public LinearLayout titleTuoiLayout, resultLayout, adContainer;
    public TextView detailText;
    /**
     * The negated azimuth last applied to compassImage, sent on as KEY_RADIUS by the result-panel
     * click.
     */
    public float imageRotation;
    public String directionName="";


    // 1: open the compass map, 2: save a screenshot of the compass
    public int pendingAction = 0;

    /**
     * Below API 23 there are no runtime permissions, so the action runs at once. Otherwise it runs
     * if the permission is held, or it is requested with code 1 and resumed in
     * onRequestPermissionsResult. It runs whatever pendingAction holds, so callers set that field
     * first.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissionThenScreenshot(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            performPendingAction();
        } else {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
                performPendingAction();
            else
                requestPermissions(new String[]{permission}, 1);
        }
    }

    /**
     * Same pattern as the screenshot path, but with request code 2, and it ends in openMap.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissionThenOpenMap(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            openMap();
        else {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
                openMap();
            else
                requestPermissions(new String[]{permission}, 2);
        }
    }

    public void openMap() {
        // Setting the action before dispatch makes performPendingAction take the map branch.
        pendingAction = 1;
        performPendingAction();
    }

    /**
     * Value 2 saves and previews a screenshot, value 1 opens the map, and any other value does
     * nothing.
     */
    public void performPendingAction() {
        switch (pendingAction) {
            case 2:

                Date date = new Date();
                // The 14-digit stamp runs from year to seconds, so two shots in the same second
                // get the same name and the second write replaces the first file.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                String timeStamp = formatter.format(date);

                // The view is rendered into its drawing cache only while caching is enabled; the
                // bitmap is taken before caching is switched off again.
                labanView.setDrawingCacheEnabled(true);
                Bitmap b = Bitmap.createBitmap(labanView.getDrawingCache());
                labanView.setDrawingCacheEnabled(false);

                File saveFolder = new File(Environment.getExternalStorageDirectory() + "/LaBanPhongThuy");
                if (!(saveFolder.exists() && saveFolder.isDirectory())) {

                    saveFolder.mkdir();
                }

                // mkdirs also creates any missing parent folders. The log line records whether the
                // folder exists before the write.
                File fileCreate = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/LaBanPhongThuy");
                if (!fileCreate.exists()) {
                    fileCreate.mkdirs();
                }
                Log.d("laban_debug", "filecreate:::" + fileCreate.exists());

                String imagePath = Environment.getExternalStorageDirectory().toString() + "/LaBanPhongThuy" + "/" + timeStamp + ".jpg";
                File file = new File(imagePath);
                try {
                    // Writes the JPEG at quality 100. On any exception the stack trace is printed
                    // and break leaves the switch, so neither the preview nor the toast appears.
                    FileOutputStream outStream = new FileOutputStream(file);
                    b.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    // Installs a VM policy with no checks enabled, which replaces any StrictMode
                    // VM policy set before.
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    outStream.flush();
                    outStream.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // The preview gets the file URI as a string under KEY_IMG; the toast shows the
                // full path.
                Uri uri = Uri.fromFile(file);
                Intent previewIntent = new Intent(this, PreviewImageActivity.class);
                previewIntent.putExtra("KEY_IMG", uri.toString());
                startActivity(previewIntent);
                Toast.makeText(LaBanSoActivity.this, getResources().getString(R.string.note_shot_camera) + " " + imagePath, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Intent mapIntent = new Intent(this, MapActivity.class);
                mapIntent.putExtra("KEY_TYPE_COMPASS", compassType);
                // The map gets an icon id that AppHelper derives from the stored birthday and
                // gender.
                mapIntent.putExtra("KEY_IMG_MAP", AppHelper.getElementMapIconId(birthday, gender));
                startActivity(mapIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Lists the compass_rotate entries and preselects the one equal to the stored radius, or the
     * first entry if none match. Choosing a different value saves it under "Radius".
     */
    public void showRotateDialog() {
        String[] degrees = getResources().getStringArray(R.array.compass_rotate);
        radiusOffset = AppUtils.getRadius(this);

        int value = 0;
        for (int i = 0; i < degrees.length; i++) {
            // Integer.parseInt throws if an entry is not a plain integer.
            if (Integer.parseInt(degrees[i]) == radiusOffset) {
                value = i;
                break;
            }
        }
        AlertDialog.Builder dialogBiulder = new AlertDialog.Builder(this);
        dialogBiulder.setTitle(R.string.hieuchinh_laban)
                .setSingleChoiceItems(new LaBanSoDegreeAdapter(this, this,
                                android.R.layout.simple_list_item_single_choice, degrees,
                                (LayoutInflater) new ContextThemeWrapper(this, android.R.style.Theme_Light)
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE), degrees),
                        value, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                // The array is read again because item is only a position in it.
                                String[] degrees = getResources().getStringArray(R.array.compass_rotate);
                                int selectValue = Integer.parseInt(degrees[item]);

                                // Picking the value already in use skips the save and just closes
                                // the dialog.
                                if (selectValue != radiusOffset) {
                                    radiusOffset = selectValue;
                                    AppUtils.saveInt(LaBanSoActivity.this, "Radius", selectValue);
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        dialogBiulder.create();
        dialogBiulder.show();
    }

    /**
     * Splits the circle into eight 45° sectors with inclusive upper bounds: 22.5 maps to
     * directions[0] and 22.6 to directions[1]. Any value up to 22.5, including negatives, and any
     * value above 337.5 gives directions[0]. Values above 247.5 and up to 292.5 reach
     * directions[6] through the final else, and values up to 337.5 reach directions[7]. For types
     * 2, 4 and 5, 100.0 gives directions[2] followed by the section-7 name in parentheses.
     */
    public final String getDirectionName(float azimuth) {
        String directionName = "";
        if (azimuth > 337.5 || azimuth <= 22.5) {
            directionName = directions[0];
        } else if (azimuth > 22.5 && azimuth <= 67.5) {
            directionName = directions[1];
        } else if (azimuth > 67.5 && azimuth <= 112.5) {
            directionName = directions[2];
        } else if (azimuth > 112.5 && azimuth <= 157.5) {
            directionName = directions[3];
        } else if (azimuth > 157.5 && azimuth <= 202.5) {
            directionName = directions[4];
        } else if (azimuth > 202.5 && azimuth <= 247.5) {
            directionName = directions[5];
        } else if (azimuth <= 247.5 || azimuth > 292.5) {
            if (azimuth <= 292.5 || azimuth > 337.5) {
                //will never get here
                directionName = "";
            } else {
                directionName = directions[7];
            }
        } else {
            directionName = directions[6];
        }
        if (compassType == 2 || compassType == 4 || compassType == 5) {
            directionName = directionName + " (" + getNameFromArrDirection(azimuth) + ")";
        }
        return directionName;
    }

    /**
     * Splits the circle into 24 sections of 15° on whole-degree bounds 8, 23, … 353, each lower
     * bound inclusive. For example, 100 falls in [98, 113) and gives degrees[7], while 353 up to 8
     * wraps to degrees[0]. compass_section_2 must hold at least 24 entries.
     */
    private String getNameFromArrDirection(float azimuth) {
        String dir = "";
        String[] degrees = getResources().getStringArray(R.array.compass_section_2);
        if (azimuth >= 8 && azimuth < 23)
            dir = degrees[1];
        else if (azimuth >= 23 && azimuth < 38)
            dir = degrees[2];
        else if (azimuth >= 38 && azimuth < 53)
            dir = degrees[3];
        else if (azimuth >= 53 && azimuth < 68)
            dir = degrees[4];
        else if (azimuth >= 68 && azimuth < 83)
            dir = degrees[5];
        else if (azimuth >= 83 && azimuth < 98)
            dir = degrees[6];
        else if (azimuth >= 98 && azimuth < 113)
            dir = degrees[7];
        else if (azimuth >= 113 && azimuth < 128)
            dir = degrees[8];
        else if (azimuth >= 128 && azimuth < 143)
            dir = degrees[9];
        else if (azimuth >= 143 && azimuth < 158)
            dir = degrees[10];
        else if (azimuth >= 158 && azimuth < 173)
            dir = degrees[11];
        else if (azimuth >= 173 && azimuth < 188)
            dir = degrees[12];
        else if (azimuth >= 188 && azimuth < 203)
            dir = degrees[13];
        else if (azimuth >= 203 && azimuth < 218)
            dir = degrees[14];
        else if (azimuth >= 218 && azimuth < 233)
            dir = degrees[15];
        else if (azimuth >= 233 && azimuth < 248)
            dir = degrees[16];
        else if (azimuth >= 248 && azimuth < 263)
            dir = degrees[17];
        else if (azimuth >= 263 && azimuth < 278)
            dir = degrees[18];
        else if (azimuth >= 278 && azimuth < 293)
            dir = degrees[19];
        else if (azimuth >= 293 && azimuth < 308)
            dir = degrees[20];
        else if (azimuth >= 308 && azimuth < 323)
            dir = degrees[21];
        else if (azimuth >= 323 && azimuth < 338)
            dir = degrees[22];
        else if (azimuth >= 338 && azimuth < 353)
            dir = degrees[23];
        else dir = degrees[0];
        return dir;
    }

    /**
     * Any exception inside a branch is printed, and the drawer still closes. Returning true marks
     * every item as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override

    public boolean onNavigationItemSelected(MenuItem item) {
        try {
            Intent intent;
            // Handle navigation view item clicks here.
            int id = item.getItemId();

            if (id == R.id.nav_setting) {
                showRotateDialog();
            } else if (id == R.id.nav_acc) {
                ElementInfo info = AppUtils.getUserInfo(this);
                // With no saved info, or an info index of 0, the login screen opens instead of the
                // account screen.
                if (info == null || info.index == 0) {
                    intent = new Intent(this, LoginActivity.class);
                } else {
                    intent = new Intent(this, AccountActivity.class);
                }
                startActivity(intent);
            } else if (id == R.id.nav_guide) {
                intent = new Intent(this, HelpActivity.class);
                startActivity(intent);
            } else if (id == R.id.nav_term) {
                intent = new Intent(this, PolicyActivity.class);
                startActivity(intent);
            } else if (id == R.id.nav_other_app) {
                // A failure to open the store page is swallowed, and the drawer still closes.
                try {
                    Uri marketUri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(marketUri);
                    try {
                        startActivity(marketIntent);
                    } catch (Exception ignored) {
                        // the store page could not be opened; nothing else to do
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.nav_mail) {
                String subject = getResources().getString(R.string.gopy_title);
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The rfc822 type limits the intent to mail handlers, and setPackage pins it to
                // one app. resolveActivity returns null when that app is missing, so a toast is
                // shown instead of a failed launch.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

                emailIntent.setPackage("com.google.android.gm");
                if (emailIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(emailIntent);
                } else {
                    Toast.makeText(this, "Gmail App chưa được cài đặt!", Toast.LENGTH_SHORT).show();
                }

            } else if (id == R.id.nav_share) {
                AppHelper.shareApp(this);

            } else if (id == R.id.nav_rate) {
                // The market: scheme is tried first. If no activity handles it, startActivity
                // throws and the web address is tried instead.
                try {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                    rateIntent.setData(Uri.parse("market://details?id=YOUR_APP_ID"));
                    startActivity(rateIntent);
                } catch (Exception ex) {
                    try {
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                        rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
                        startActivity(rateIntent);
                    } catch (Exception ez) {
                        ez.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after every branch, including after a caught exception.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views must be looked up and compassType read before the switch below uses them. The
        // sensor itself is registered later, in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.labanso_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        titleBar = (TextView) findViewById(R.id.title_bar);
        Intent intent = getIntent();

        // Without the extra, compassType keeps its default of 0.
        if (intent.hasExtra("KEY_TYPE_COMPASS"))
            compassType = intent.getIntExtra("KEY_TYPE_COMPASS", 0);

        gender = AppUtils.getGender(LaBanSoActivity.this);
        birthday = AppUtils.getBirthday(LaBanSoActivity.this);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        compassImage = (ImageView) findViewById(R.id.imgCompass);
        resultText1 = (TextView) findViewById(R.id.txtResult_1);
        resultText2 = (TextView) findViewById(R.id.txtResult_2);
        resultLayout = (LinearLayout) findViewById(R.id.layout_result2);
        screenshotButton = (ImageButton) findViewById(R.id.btnScreenshot);
        lockButton = (ImageButton) findViewById(R.id.btnLock);
        compassMapButton = (ImageButton) findViewById(R.id.btnCompassMap);
        visualButton = (ImageButton) findViewById(R.id.btnVisual);
        adContainer =(LinearLayout) findViewById(R.id.advContainer);
        titleTuoiLayout = (LinearLayout) findViewById(R.id.layout_title_tuoi);
        infoText = (TextView) findViewById(R.id.info_giachu);
        editTuoiButton = (ImageButton) findViewById(R.id.btn_edit_tuoi);
        compassTypeButton = (ImageButton) findViewById(R.id.btnCompassType);
        helpButton = (ImageButton) findViewById(R.id.help_btn);
        detailText = (TextView) findViewById(R.id.view_detail);
        labanView = (RelativeLayout) findViewById(R.id.viewLaBan);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer, and syncState makes the
        // icon match the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons' own colours.
        navigationView.setItemIconTintList(null);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        directions = getResources().getStringArray(R.array.arr_direction);
        compassReady = true;
        // A missing compass or accelerometer feature only shows a dialog. The activity keeps
        // running, and onResume still tries to register the sensor.
        boolean sensorsNotAvailable = !this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS) ||
                !this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
        if (sensorsNotAvailable) {
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.error_compass_sensor))
                    .setMessage(getResources().getString(R.string.notify_compass_false))
                    .setNegativeButton(getResources().getString(R.string.error_compass_sensor_close), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        screenshotButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        compassMapButton.setOnClickListener(this);
        visualButton.setOnClickListener(this);
        editTuoiButton.setOnClickListener(this);
        compassTypeButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        detailText.setVisibility(View.GONE);
        String title = "";
        // A value outside 0 to 5 matches no case, so the layout's default image and title stay in
        // place.
        switch (compassType) {
            case 0:
                compassImage.setImageResource(R.drawable.bg_la_ban_mac_dinh);
                title = getResources().getString(R.string.labanso_str);
                titleBar.setText(title.toUpperCase());
                break;
            case 1:
                compassImage.setImageResource(R.drawable.bg_laban_phongthuy);
                title = getResources().getString(R.string.laban_default_str);
                titleBar.setText(title.toUpperCase());
                break;
            case 2:
                compassImage.setImageResource(R.drawable.bg_laban_24_son);
                title = getResources().getString(R.string.laban24son_str);
                titleBar.setText(title.toUpperCase());
                break;
            case 4:
                compassImage.setImageResource(R.drawable.bg_60_long_thau_dia);
                title = getResources().getString(R.string.thaudia_str);
                titleBar.setText(title.toUpperCase());
                break;
            case 5:
                compassImage.setImageResource(R.drawable.bg_la_ban_tai_so_long_xuyen_son);
                title = getResources().getString(R.string.longxuyenson_str);
                titleBar.setText(title.toUpperCase());
                break;
            case 3:
                // Type 3 hides the toolbar, uses an element icon chosen from birthday and gender,
                // shows the tuoi panel, and makes the result panel clickable.
                toolbar.setVisibility(View.GONE);
                compassImage.setImageResource(AppHelper.getElementIconId(birthday, gender));
                title = getResources().getString(R.string.title_laban_theotuoi);
                titleBar.setText(title.toUpperCase());
                titleTuoiLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.VISIBLE);
                // Gender 1 gives the first label; any other value gives the second.
                String gioiTinh = gender==1 ? "Nam, ":"Nữ, ";
                infoText.setText("Gia chủ: "+gioiTinh+birthday);
                resultLayout.setOnClickListener(this);
                detailText.setVisibility(View.VISIBLE);
                break;
        }
        AppHelper.loadBannerAd(adContainer,this,1);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] of the orientation sensor is the heading in degrees. The offset is read again
        // on each event, so a change from the rotate dialog applies at once.
        float azimuth = event.values[0];
        int offset = AppUtils.getRadius(this);
        magneticOffset=offset;
        sensorAzimuth = azimuth;
        azimuth += magneticOffset;
        // The image turns opposite to the heading. With azimuth 350 and offset 15, the sum is 365,
        // so the image is set to -365, which shows the same as -5.
        float angle = -azimuth;

        if (compassImage != null && compassReady) {
            compassImage.setRotation(angle);
            imageRotation=angle;
        }

        float LaBanvalue = 0;
        // Rounds to one decimal, so 123.46 becomes 1235 / 10 = 123.5. Only values of 360 or more
        // are wrapped, so 365.0 becomes 5.0; a negative sum is passed on unchanged.
        LaBanvalue = (float) Math.round(azimuth * 10) / 10;
        if(LaBanvalue>=360)
            LaBanvalue = (float) Math.round((LaBanvalue - 360) * 10) / 10;
        // The result panel click passes this field on. It always holds the name from the latest
        // reading.
        directionName = getDirectionName(LaBanvalue);

        if (compassType==0) {
            // Type 0 hides the result panel and writes "degree° name" into resultText1 only.
            resultLayout.setVisibility(View.INVISIBLE);
            if (compassImage != null && compassReady)
                resultText1.setText(LaBanvalue + "° " + directionName);
        }
        else{
            // The sum is wrapped once. Rounding can then reach 360 again: 359.96 becomes
            // round(3599.6) = 3600, which is 360.0, so the second check turns it into 0.0.
            float value = sensorAzimuth + offset;
            if(sensorAzimuth + offset < 360)
                value = sensorAzimuth + offset;
            else
                value = sensorAzimuth + offset - 360;
            adjustedAzimuth = value;
            adjustedAzimuth = (float) Math.round(adjustedAzimuth * 10) / 10;
            if(adjustedAzimuth>=360)
                adjustedAzimuth = adjustedAzimuth - 360;

            String latTuoi = adjustedAzimuth + "° " + getDirectionName(adjustedAzimuth);
            String toaTuoi = "";

            // The toa line uses the opposite heading. For example, 200.0 gives 20.0° with the name
            // for 20, and 90.0 gives 270.0°.
            if(adjustedAzimuth>=180){
                float tempFloat = adjustedAzimuth-180;
                tempFloat = (float) Math.round(tempFloat * 10) / 10;
                toaTuoi = getString(R.string.txt_toa)+": "+tempFloat+"° - "+getDirectionName(adjustedAzimuth-180);
            }
            else{
                float tempFloat = adjustedAzimuth+180;
                tempFloat = (float) Math.round(tempFloat * 10) / 10;
                toaTuoi = getString(R.string.txt_toa)+": "+tempFloat+"° - "+getDirectionName(adjustedAzimuth+180);
            }

            resultText2.setText(toaTuoi);
            resultLayout.setVisibility(View.VISIBLE);
            resultText1.setText(latTuoi);
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Some branches act directly. Others only build an intent, which is started after the
        // switch.
        switch (view.getId()){
            case R.id.btnScreenshot:
                // Setting 2 first means the later performPendingAction takes the screenshot
                // branch, whether it runs at once or after request code 1 is answered.
                pendingAction = 2;
                requestPermissionThenScreenshot(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.btnLock:
                // Unlocking registers the same sensor at the same rate as onResume. Locking
                // unregisters it, so no more readings arrive until the next unlock.
                if(locked){
                    Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
                    lockButton.setImageResource(R.mipmap.ic_lock);
                    locked = false;
                    Toast.makeText(this, getResources().getString(R.string.state_compass_unlock) , Toast.LENGTH_SHORT).show();
                }
                else{
                    lockButton.setImageResource(R.mipmap.lock2);
                    sensorManager.unregisterListener(LaBanSoActivity.this);
                    locked = true;
                    Toast.makeText(this, getResources().getString(R.string.state_compass_lock) , Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnCompassMap:
                requestPermissionThenOpenMap(android.Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            case R.id.btnVisual:
                // Camera and storage must both be granted. Otherwise they are requested with code
                // 200 and nothing starts here; the result handler opens the camera screen.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },200);
                    break;
                } else {
                    intent = new Intent(LaBanSoActivity.this, CameraActivity.class);
                    intent.putExtra("KEY_TYPE_COMPASS", compassType);
                }
                break;
            case R.id.btn_edit_tuoi:
                intent = new Intent(LaBanSoActivity.this, ChonTuoiActivity.class);
                intent.putExtra("KEY_GENDER", gender);
                intent.putExtra("KEY_BIRTHDAY",birthday);
                break;
            case R.id.btnCompassType:
                intent = new Intent(LaBanSoActivity.this, MainActivity.class);
                break;
            case R.id.help_btn:
                intent = new Intent(LaBanSoActivity.this, GuideActivity.class);
                intent.putExtra("KEY_TYPE_COMPASS", compassType);
                break;
            case R.id.layout_result2:
                // The result panel listener is attached only for type 3. It forwards the direction
                // name and rotation from the most recent reading.
                intent = new Intent(LaBanSoActivity.this, ChiTietTuoiActivity.class);
                intent.putExtra("KEY_GENDER", gender);
                intent.putExtra("KEY_BIRTHDAY",birthday);
                intent.putExtra("KEY_DIRECTION",directionName);
                intent.putExtra("KEY_IMG_MAP",AppHelper.getElementIconId(birthday,gender));
                intent.putExtra("KEY_RADIUS",imageRotation);
                break;
        }
        // The intent is still null when a branch started nothing itself or no case matched the id.
        if(intent!=null) startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops readings while the activity is not in the foreground. onResume registers again
        // unless the compass is locked.
        this.sensorManager.unregisterListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Intent intent=null;
        // An interrupted request answers with no results.
        if (grantResults.length == 0) return;

        // Only grantResults[0] is checked, which is the camera entry in the code-200 request.
        if(requestCode == 200){
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, getResources().getString(R.string.note_camera), Toast.LENGTH_LONG).show();
            } else {
                intent = new Intent(this, CameraActivity.class);
                intent.putExtra("KEY_TYPE_COMPASS", compassType);
                startActivity(intent);
            }
        }
        else if(requestCode == 143){
            // Code 143 opens the camera screen when the first result is granted and storage read
            // or write permission is also held.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED||ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED)){
                intent = new Intent(LaBanSoActivity.this, CameraActivity.class);
                intent.putExtra("KEY_TYPE_COMPASS", compassType);
                startActivity(intent);
            }
        }
        // When granted, the runner performs whatever pendingAction holds. When denied, a dialog
        // offers to ask again: its negative button, labelled yes, repeats the request, and its
        // positive button, labelled no, cancels.
        if (requestCode == 1) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    performPendingAction();
                } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(LaBanSoActivity.this).setTitle(getResources().getString(R.string.request_per))
                            .setMessage(getResources().getString(R.string.request_per_info_storage))
                            .setNegativeButton(getResources().getString(R.string.lbl_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissionThenScreenshot(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                            })
                            .setPositiveButton(getResources().getString(R.string.lbl_no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openMap();
            } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(LaBanSoActivity.this).setTitle(getResources().getString(R.string.request_per))
                        .setMessage(getResources().getString(R.string.request_per_info_location))
                        .setNegativeButton(getResources().getString(R.string.lbl_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissionThenOpenMap(android.Manifest.permission.ACCESS_FINE_LOCATION);
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.lbl_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the orientation sensor at game rate unless the lock button has paused it.
        if(!locked){
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }
}
