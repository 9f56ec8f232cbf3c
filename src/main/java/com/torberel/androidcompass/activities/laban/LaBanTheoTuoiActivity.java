/*
 * Shows a compass dial that turns with orientation sensor events and prints the heading and its
 * opposite, with a side drawer for app-wide actions. onCreate reads the compass type from the
 * launching intent and the stored gender and birthday, then picks the dial image and title.
 * onResume registers the sensor listener unless the compass is locked, and onPause unregisters it.
 * Each onSensorChanged call rotates the dial and rewrites the result text. Screenshot and map
 * buttons pass through runtime permission checks whose answers come back in
 * onRequestPermissionsResult by request code; pendingAction tells request code 1 which action to
 * run after a grant.
 */
package com.torberel.androidcompass.activities.laban;

import android.Manifest;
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
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import common.core.base.shared.util.AppUtils;
import app.listeners.LaBanTheoTuoiDegreeAdapter;
import app.model.ElementInfo;
import app.dialog.AppHelper;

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
 * The activity is its own listener for drawer item taps, sensor events and view clicks, so every
 * event from these three sources arrives on this one instance and shares its fields.
 */
public class LaBanTheoTuoiActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SensorEventListener, View.OnClickListener {
    public DrawerLayout drawerLayout;
    public ImageView compassImage;
    public TextView firstResultText, secondResultText, infoText, titleBar;
    public LinearLayout resultLayout, adContainer, titleLayout;
    public ImageButton screenshotButton, compassMapButton, visualButton, lockButton, editButton, compassTypeButton, helpButton;
    public CoordinatorLayout compassView;
    public Toolbar toolbar;
    public SensorManager sensorManager;
    /**
     * Eight direction names read by getDirectionName by index 0 to 7; they are loaded from
     * resources in onCreate, so the array must hold at least eight entries.
     */
    public String[] directions;

    /**
     * Last rotation applied to the dial, in degrees; it is the negated calibrated heading, and it
     * is passed to the detail screen as KEY_RADIUS.
     */
    public float rotation;
    public float azimuth = 0f;
    /**
     * Calibration offset in degrees, reloaded from storage on every sensor event so a new value
     * from the radius dialog takes effect on the next reading.
     */
    public int screenRotation = 0;

    public TextView detailView;

    /**
     * Set in onCreate after the views are bound; until then sensor events do not rotate the dial.
     */
    public boolean isReady = false;
    /**
     * True while the lock button has unregistered the listener; onResume checks it so a locked
     * dial stays frozen across pause and resume.
     */
    public boolean isLocked = false;

    /**
     * Calibrated heading for compass types other than 0, rounded to one decimal and kept in the
     * range 0 to under 360.
     */
    public float adjustedAzimuth = 0f;
    /**
     * Offset chosen in the radius dialog; it mirrors the value stored under "Radius".
     */
    public int radius = 0;
    /**
     * Selects the dial in onCreate, where 0 to 5 have their own image; type 0 also gets a
     * single-line readout in onSensorChanged. The value is passed on to the map, camera and guide
     * screens.
     */
    public int compassType = 0;
    public int gender = 0;
    public String birthday = "01/01/1990";
    public String direction = "";

    /**
     * Set to 2 by the screenshot button and to 1 inside openMap; runPendingAction does nothing for
     * any other value, and the value stays set after the action runs.
     */
    public int pendingAction = 0; // 0 = none, 1 = open map, 2 = screenshot
    /**
     * Below API 23 permissions are granted at install, so the pending action runs at once.
     * Otherwise it runs now if already granted, or a request with code 1 is sent and
     * onRequestPermissionsResult runs the action on a grant.
     */
    public void checkPermissionThenRunAction(String strPermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(strPermission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{strPermission}, 1);
            } else {
                runPendingAction();
            }
        } else {
            runPendingAction();
        }
    }
    /**
     * Same flow as checkPermissionThenRunAction but with request code 2, and it calls openMap
     * directly instead of going through pendingAction.
     */
    public void checkPermissionThenOpenMap(String strPermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(strPermission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{strPermission}, 2);
            } else {
                openMap();
            }
        } else {
            openMap();
        }
    }
    /**
     * Dispatches on pendingAction; after a code 1 grant this is the only path to the action the
     * user asked for.
     */
    public void runPendingAction() {
        switch (pendingAction) {
            case 1:
                openMap();
                break;
            case 2:
                takeScreenshot();
                break;
        }
    }
    /**
     * Sends the compass type and a map icon id derived from birthday and gender to the map screen.
     */
    public void openMap() {
        pendingAction = 1;
        Intent openCompassMap = new Intent(LaBanTheoTuoiActivity.this, MapActivity.class);
        openCompassMap.putExtra("KEY_TYPE_COMPASS", compassType);
        openCompassMap.putExtra("KEY_IMG_MAP", AppHelper.getElementMapIconId(birthday, gender));
        startActivity(openCompassMap);
    }
    /**
     * Captures compassView as a bitmap and writes it as a JPEG at quality 100 into a
     * LaBanPhongThuy folder under the external storage root. On success it opens the preview
     * screen with the file's URI and shows a toast with the full path.
     */
    public void takeScreenshot(){

        // HH is the 24-hour field, so shots twelve hours apart get different names.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
        Date date = new Date();

        String strDate = sdf.format(date);

        View v = compassView;
        // The drawing cache must be on before getDrawingCache returns the rendered view. The
        // bitmap is copied next so it survives turning the cache off.
        v.setDrawingCacheEnabled(true);

        //create a bitmap from the drawing cache
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());

        //stop drawing cache
        v.setDrawingCacheEnabled(false);

        // The folder is made only when it is missing or is not a directory. If it cannot be
        // created, opening the stream below throws and the catch returns before any preview opens.
        File sdCardDirectory = new File(Environment.getExternalStorageDirectory() + "/LaBanPhongThuy");
        // Create specific folder
        if (!sdCardDirectory.exists() || !sdCardDirectory.isDirectory()){
            sdCardDirectory.mkdir();
        }
        // The file name comes from the timestamp pattern above, giving yyyy_MM_dd_HHmmss.jpg
        // inside the folder just checked.
        String filename = Environment.getExternalStorageDirectory().toString() + "/LaBanPhongThuy/" + strDate + ".jpg";
        File image = new File(filename);
        try {
            FileOutputStream outStream = new FileOutputStream(image);
            b.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

            // Replaces the process-wide StrictMode VM policy with a fresh builder's default, which
            // enables no checks.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            // Flushing before close makes sure all compressed bytes reach the file before the
            // preview screen reads it.
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any write failure the stack trace is printed and no preview or toast appears.
            return;
        }
        // Reached only when the file was written.
        Uri imageUri = Uri.fromFile(image);
        // The preview screen receives the URI as a string under KEY_IMG, not as intent data.
        Intent imgActivity = new Intent(this, PreviewImageActivity.class);
        imgActivity.putExtra("KEY_IMG", imageUri.toString());
        startActivity(imgActivity);

        Toast.makeText(this, getResources().getString(R.string.note_shot_camera) + " " + filename, Toast.LENGTH_SHORT).show();
    }
    /**
     * Reads the stored offset and preselects its index in the compass_rotate array; if no entry
     * matches, index 0 is preselected. For entries "0","90","180" and a stored 90, selected
     * becomes 1. Every entry must parse as an integer, or parseInt throws.
     */
    public void showRadiusDialog() {
        String[] deg = getResources().getStringArray(R.array.compass_rotate);
        radius = AppUtils.getRadius(this);
        int selected = 0;
        for (int i = 0; i < deg.length; i++) {
            if (Integer.parseInt(deg[i]) == radius) {
                selected = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] rotateItems = getResources().getStringArray(R.array.compass_rotate);
        // The adapter receives the same string array twice and an inflater themed with the light
        // platform theme.
        builder.setTitle(R.string.hieuchinh_laban)
                .setSingleChoiceItems(
                        new LaBanTheoTuoiDegreeAdapter(this, this, android.R.layout.simple_list_item_single_choice,
                                rotateItems,
                                (LayoutInflater) new ContextThemeWrapper(this, android.R.style.Theme_Light).getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                                rotateItems
                        ),
                        selected, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The tapped index is mapped back into the same array. The value is saved
                        // only when it differs, and onSensorChanged picks it up on its next event,
                        // so the dial shifts without a restart.
                        int rotateDegree = Integer.parseInt(getResources().getStringArray(R.array.compass_rotate)[id]);
                        if (rotateDegree != radius) {
                            radius = rotateDegree;
                            AppUtils.saveInt(LaBanTheoTuoiActivity.this, "Radius", radius);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Each branch runs inside one try, so a failing launch only prints its stack trace. The drawer
     * always closes afterwards and true is returned, so the tap counts as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            Intent openWeb;
            if (id == R.id.nav_share) {
                AppHelper.shareApp(this);
            } else if (id == R.id.nav_acc) {
                ElementInfo userInfo = AppUtils.getUserInfo(this);
                // A missing user record or one with index 0 leads to the login screen; any other
                // record opens the account screen.
                if (userInfo == null || userInfo.index == 0) {
                    openWeb = new Intent(this, LoginActivity.class);
                } else {
                    openWeb = new Intent(this, AccountActivity.class);
                }
                this.startActivity(openWeb);
            } else if (id == R.id.nav_setting) {
                showRadiusDialog();
            } else if (id == R.id.nav_rate) {
                // The store app's market scheme is tried first. If no app handles it,
                // startActivity throws and the catch opens the same listing as a web page.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.example.androidcompass"));
                    startActivity(intent);
                } catch (Exception e) {
                    openWeb = new Intent(Intent.ACTION_VIEW);
                    openWeb.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.androidcompass"));
                    startActivity(openWeb);
                }
            } else if (id == R.id.nav_term) {
                openWeb = new Intent(this, PolicyActivity.class);
                this.startActivity(openWeb);
            } else if (id == R.id.nav_other_app) {
                try {
                    // The inner catch swallows a failed launch; the outer one only covers building
                    // the URI and intent.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (Exception ignored) {
                        // no app can open the store page
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.nav_mail) {
                String subject = getResources().getString(R.string.gopy_title);
                Intent email = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type and the fixed package target only the Gmail app.
                // resolveActivity checks that it exists before launch; otherwise a toast appears
                // and no exception is raised.
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.setPackage("com.google.android.gm");
                if (email.resolveActivity(getPackageManager()) != null) {
                    startActivity(email);
                } else {
                    Toast.makeText(this, "Gmail App chưa được cài đặt!", Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.nav_guide) {
                Intent intent = new Intent(this, HelpActivity.class);
                this.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.laban_theotuoi_activity);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        titleBar = findViewById(R.id.title_bar);

        Intent intent = getIntent();

        // Without the extra, compassType keeps its default 0, the plain compass.
        if (intent.hasExtra("KEY_TYPE_COMPASS")){
            compassType = intent.getIntExtra("KEY_TYPE_COMPASS", 0);
        }

        // Gender and birthday come from storage; they feed the element icon, the owner info line
        // and the extras sent to other screens.
        gender = AppUtils.getGender(this);
        birthday = AppUtils.getBirthday(this);

        NavigationView navigationView = findViewById(R.id.nav_view);
        compassImage = findViewById(R.id.imgCompass);
        firstResultText = findViewById(R.id.txtResult_1);
        secondResultText = findViewById(R.id.txtResult_2);
        resultLayout = findViewById(R.id.layout_result2);
        screenshotButton = findViewById(R.id.btnScreenshot);
        lockButton = findViewById(R.id.btnLock);
        compassMapButton = findViewById(R.id.btnCompassMap);
        visualButton = findViewById(R.id.btnVisual);
        adContainer = findViewById(R.id.advContainer);
        titleLayout = findViewById(R.id.layout_title_tuoi);
        infoText = findViewById(R.id.info_giachu);
        editButton = findViewById(R.id.btn_edit_tuoi);
        compassTypeButton = findViewById(R.id.btnCompassType);
        helpButton = findViewById(R.id.help_btn);
        detailView = findViewById(R.id.view_detail);
        compassView = findViewById(R.id.viewLaBan);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's menu icon to the drawer; syncState makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colours instead of a single tint.
        navigationView.setItemIconTintList(null);

        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        directions = getResources().getStringArray(R.array.arr_direction);

        isReady = true;

        // If either the compass or the accelerometer feature is absent, a dialog warns the user,
        // but the screen still finishes setting up.
        if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)
                || !this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.error_compass_sensor))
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
        editButton.setOnClickListener(this);
        compassTypeButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        titleLayout.setOnClickListener(this);

        // The detail view stays hidden for every type except 3, which turns it back on below.
        detailView.setVisibility(View.GONE);

        // init
        switch (compassType) {
            // Types 0, 1, 2, 4 and 5 set a fixed dial image and an upper-case title. Type 3 shows
            // an icon from birthday and gender, reveals the owner row and result row, and makes
            // the result row open details. Any other value keeps the layout's defaults.
            case 0:
                compassImage.setImageResource(R.drawable.bg_la_ban_mac_dinh);
                titleBar.setText(getResources().getString(R.string.labanso_str).toUpperCase());
                break;
            case 1:
                compassImage.setImageResource(R.drawable.bg_laban_phongthuy);
                titleBar.setText(getResources().getString(R.string.laban_default_str).toUpperCase());
                break;
            case 2:
                compassImage.setImageResource(R.drawable.bg_laban_24_son);
                titleBar.setText(getResources().getString(R.string.laban24son_str).toUpperCase());
                break;
            case 3:
                int imgRes = AppHelper.getElementIconId(birthday, gender);
                compassImage.setImageResource(imgRes);
                titleLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.VISIBLE);
                // Gender 1 picks the first label and any other value the second, followed by the
                // stored birthday.
                infoText.setText("Gia chủ: " + ((gender == 1) ? "Nam, " : "Nữ, ") + birthday);
                resultLayout.setOnClickListener(this);
                detailView.setVisibility(View.VISIBLE);
                break;
            case 4:
                compassImage.setImageResource(R.drawable.bg_60_long_thau_dia);
                titleBar.setText(getResources().getString(R.string.thaudia_str).toUpperCase());
                break;
            case 5:
                compassImage.setImageResource(R.drawable.bg_60_long_xuyen_son);
                titleBar.setText(getResources().getString(R.string.longxuyenson_str).toUpperCase());
                break;
            default:
                break;
        }

        // A banner ad is loaded into adContainer once the rest of the screen is set up.
        AppHelper.loadBannerAd(adContainer, this, 1);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // calibration offset chosen by the user in the radius dialog
        screenRotation = AppUtils.getRadius(this);

        azimuth = event.values[0];
        // The dial turns against the heading so its north stays on real north; azimuth 30 with
        // offset 0 gives a rotation of -30.
        float currentRotation = -(azimuth + screenRotation);

        if (compassImage != null && isReady) {
            compassImage.setRotation(currentRotation);
            rotation = currentRotation;
        }

        // Rounds to one decimal and wraps once. For azimuth 350.27 and offset 20 the sum is
        // 370.27, rounded to 370.3, then reduced to 10.3; a single subtraction covers sums below
        // 720.
        float heading = Math.round((azimuth + screenRotation) * 10) / 10f;

        if (heading >= 360) {
            heading = Math.round((heading - 360) * 10) / 10f;
        }

        // Set names for directions
        direction = getDirectionName(heading);

        // Type 0 hides the second result row and shows the heading and its name in the first line
        // only.
        if (compassType == 0) {
            resultLayout.setVisibility(View.INVISIBLE);
            if (compassImage != null && isReady) {
                firstResultText.setText(heading + "° " + direction);
            }
        } else {
            // Wrapped before rounding and again after it, so 359.96 shows as 0.0, not 360.0.
            adjustedAzimuth = (azimuth + screenRotation < 360) ? azimuth + screenRotation : azimuth + screenRotation - 360;
            // Example: 359.96 is under 360 so it is kept, then rounds to 360.0, and the next line
            // turns it into 0.0.
            adjustedAzimuth = Math.round(adjustedAzimuth * 10) / 10f;
            if (adjustedAzimuth >= 360) adjustedAzimuth -= 360;

            String txtResult1 = adjustedAzimuth + "° " + getDirectionName(adjustedAzimuth);
            String txtResult2;

            // The opposite direction is 180 degrees away: 200.5 gives 20.5, and 90 gives 270. Its
            // name comes from the same sector lookup.
            if (adjustedAzimuth >= 180f) {
                txtResult2 = getString(R.string.txt_toa) + ": " + (Math.round((adjustedAzimuth - 180) * 10) / 10f) + "° - " + getDirectionName(adjustedAzimuth - 180f);
            } else {
                txtResult2 = getString(R.string.txt_toa) + ": " + (Math.round((adjustedAzimuth + 180) * 10) / 10f) + "° - " + getDirectionName(adjustedAzimuth + 180f);
            }

            secondResultText.setText(txtResult2);
            resultLayout.setVisibility(View.VISIBLE);
            firstResultText.setText(txtResult1);
        }
    }

    /**
     * Splits the circle into eight 45-degree sectors centred on 0, 45, 90 and so on, with each
     * boundary belonging to the lower sector: 22.5 gives index 0 and 22.6 gives index 1.
     */
    public final String getDirectionName(float azimuth) {
        String direction = "";
        // This test also catches negative inputs and inputs above 360, so -10 and 370 both map to
        // index 0; only NaN matches no branch and returns the empty string.
        if (azimuth > 337.5 || azimuth <= 22.5) {
            direction = directions[0];
        } else if (azimuth > 22.5 && azimuth <= 67.5) {
            direction = directions[1];
        } else if (azimuth > 67.5 && azimuth <= 112.5) {
            direction = directions[2];
        } else if (azimuth > 112.5 && azimuth <= 157.5) {
            direction = directions[3];
        } else if (azimuth > 157.5 && azimuth <= 202.5) {
            direction = directions[4];
        } else if (azimuth > 202.5 && azimuth <= 247.5) {
            direction = directions[5];
        } else if (azimuth > 247.5 && azimuth <= 292.5) {
            direction = directions[6];
        } else if (azimuth > 292.5 && azimuth <= 337.5) {
            direction = directions[7];
        }
        return direction;
    }


    /**
     * Accuracy changes are ignored; the readout uses every event as it arrives.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnScreenshot:
                // pendingAction is set before the permission check so that both the immediate path
                // and the later grant path run the screenshot.
                pendingAction = 2;
                checkPermissionThenRunAction(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.btnLock:
                // Locking unregisters the listener, so the dial and text freeze at the last event.
                // Unlocking registers the orientation sensor again at game rate.
                if (!isLocked) {
                    // lock compass
                    lockButton.setImageResource(R.mipmap.lock2);
                    sensorManager.unregisterListener(this);
                    isLocked = true;
                    Toast.makeText(this, getResources().getString(R.string.state_compass_lock), Toast.LENGTH_SHORT).show();
                } else {
                    // unlock compass
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
                    lockButton.setImageResource(R.mipmap.ic_lock);
                    isLocked = false;
                    Toast.makeText(this, getResources().getString(R.string.state_compass_unlock), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnCompassMap:
                checkPermissionThenOpenMap(Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            case R.id.btnVisual:
                // Permissions are requested when camera or storage is missing. Only when both are
                // granted does the camera screen open directly.
                if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    // Both permissions are requested together under code 200;
                    // onRequestPermissionsResult opens the camera when the first answer is not a
                    // denial.
                    ActivityCompat
                            .requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                } else {
                    intent = new Intent(this, CameraActivity.class);
                    intent.putExtra("KEY_TYPE_COMPASS", compassType);
                    startActivity(intent);
                }
                break;
            // The owner row and the edit button do the same thing: open the age picker with the
            // current gender and birthday.
            case R.id.layout_title_tuoi:
            case R.id.btn_edit_tuoi:
                intent = new Intent(this, ChonTuoiActivity.class);
                intent.putExtra("KEY_GENDER", gender);
                intent.putExtra("KEY_BIRTHDAY", birthday);
                startActivity(intent);
                break;
            case R.id.btnCompassType:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.help_btn:
                intent = new Intent(this, GuideActivity.class);
                intent.putExtra("KEY_TYPE_COMPASS", compassType);
                startActivity(intent);
                break;
            // The detail screen gets the direction name from the latest sensor event, which is
            // empty before the first event, plus the element icon and the last dial rotation.
            case R.id.layout_result2:
                intent = new Intent(this, ChiTietTuoiActivity.class);
                intent.putExtra("KEY_GENDER", gender);
                intent.putExtra("KEY_BIRTHDAY", birthday);
                intent.putExtra("KEY_DIRECTION", direction);
                intent.putExtra("KEY_IMG_MAP", AppHelper.getElementIconId(birthday, gender));
                intent.putExtra("KEY_RADIUS", rotation);
                startActivity(intent);
            default:
                break;
        }
    }

    /**
     * Unregistering here stops sensor delivery while the screen is not in front; onResume
     * registers again unless locked.
     */
    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    /**
     * Request code 200 opens the camera and code 143 does so only with storage access. Codes 1 and
     * 2, handled after the switch, retry the pending action or the map.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent intent;
        // An interrupted request answers with no results.
        if (grantResults.length == 0) return;
        switch (requestCode) {
            case 200:
                // Results follow the order of the request, so index 0 is the camera answer.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, getResources().getString(R.string.note_camera), Toast.LENGTH_LONG).show();
                } else {
                    intent = new Intent(this, CameraActivity.class);
                    intent.putExtra("KEY_TYPE_COMPASS", compassType);
                    startActivity(intent);
                }
                break;
            case 143:
                // Needs the first result granted and either storage write or storage read already
                // granted before the camera opens.
                if ((grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        && ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))) {
                    intent = new Intent(this, CameraActivity.class);
                    intent.putExtra("KEY_TYPE_COMPASS", compassType);
                    startActivity(intent);
                }
                break;
        }
        if(requestCode == 1)
        {
            try {
                // On a grant the pending action runs. On a denial a dialog explains why; its yes
                // button calls the check again, which either requests once more or runs the action
                // if access was granted in the meantime.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runPendingAction();
                } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    new AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.request_per))
                            .setMessage(getResources().getString(R.string.request_per_info_storage))
                            .setNegativeButton(getResources().getString(R.string.lbl_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkPermissionThenRunAction(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                            })
                            .setPositiveButton(getResources().getString(R.string.lbl_no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(requestCode == 2)
        {
            // Mirrors the code 1 handling for location: a grant opens the map, and a denial offers
            // a retry through checkPermissionThenOpenMap.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openMap();
            } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.request_per))
                        .setMessage(getResources().getString(R.string.request_per_info_location))
                        .setNegativeButton(getResources().getString(R.string.lbl_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkPermissionThenOpenMap(Manifest.permission.ACCESS_FINE_LOCATION);
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.lbl_no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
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
        if (!this.isLocked) {
            // The orientation sensor is registered at game rate only when the user has not locked
            // the dial.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        }
    }
}
