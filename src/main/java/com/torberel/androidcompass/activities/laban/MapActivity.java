/*
 * Shows a compass image over a Google map. While the compass is locked, the orientation sensor
 * rotates both the image and the map camera; the user can also move the map to the device
 * location, a searched place or a saved place. onCreate wires the views and click handlers and
 * asks for location permission. j later receives the GoogleMap, stores it in map and does its own
 * first location lookup, so the paths that touch map rely on j having run. The fields
 * currentLatLng, zoom, tilt, bearing and compassLocked are shared: onSensorChanged recenters the
 * camera on currentLatLng while compassLocked is true, and explicit moves or zooms call
 * unlockCompass so sensor events stop rewriting the camera.
 */
package com.torberel.androidcompass.activities.laban;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import c.b.p0.t;
import c.c.b.b.h.h.g_2;
import c.c.b.b.j.k;
import c.c.b.b.j.l;
import c.c.b.b.j.m;
import c.c.b.b.j.n;
import common.core.base.shared.util.AppUtils;

import app.dialog.AppHelper;
import app.model.HoroscopeEntry;
import app.listeners.MapAuxListener;
import app.listeners.MapBandoClickListener;
import app.listeners.MapCallbackListener;
import app.listeners.MapHideOnTouchListener;
import app.listeners.MapSatelliteClickListener;
import app.listeners.MapSecondaryListener;
import app.listeners.MapTerrainClickListener;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.torberel.androidcompass.MainActivity;
import com.torberel.androidcompass.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own map callback, sensor listener and click listener; onCreate and onResume register
 * this instance for those roles.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback, SensorEventListener, View.OnClickListener {
    /**
     * Whole-degree offset read from AppUtils.getRadius on every locked sensor event and added to
     * the raw azimuth to form the displayed heading.
     */
    public int declination;
    public FusedLocationProviderClient locationClient;
    public GoogleMap map;
    public Marker marker;
    /**
     * mapType is set to 2 in onCreate and again in j().
     */
    public int mapOption, mapType;
    /**
     * sensorAzimuth holds the last raw values[0] from the orientation sensor, and bearing is 360
     * plus the last heading. Both bearing and tilt are passed unchanged into the CameraPosition
     * objects built by the sensor path, moveToLatLng and moveToCurrentLocation.
     */
    public float sensorAzimuth,
            bearing,
            tilt;
    /**
     * compassLocked starts true, so sensor events drive the image, camera and degree text from the
     * first event; unlockCompass clears it and the lock button sets it back. sensorsPaused is read
     * in onResume and rotationEnabled in onSensorChanged, while zoomRequested is set and cleared
     * within a single zoom click.
     */
    public boolean compassLocked = true,
            cameraChanged = false,
            sensorsPaused = false,
            rotationEnabled = true,
            zoomRequested = false;
    /**
     * edit_img starts SearchPlaceCustom with searchPlaceRequestCode (101); onActivityResult also
     * treats 1 as a place-autocomplete result and 51 as a saved-location result. compassType
     * selects the compass image in onCreate and is passed back to MainActivity when switching
     * compass.
     */
    public int compassType, autocompleteRequestCode = 1,
            searchPlaceRequestCode = 101,
            savedLocationRequestCode = 51;
    /**
     * Zoom level used by the sensor camera updates and moveToLatLng; the zoom buttons shift it by
     * one, and moveToCurrentLocation resets it to defaultZoom.
     */
    public int zoom = 17;
    public int defaultZoom = 17;
    /**
     * Last position the map was centered on. It stays null until a location lookup or a chosen
     * place sets it; the sensor path and the lock button skip their camera work while it is null.
     */
    public LatLng currentLatLng;
    public SensorManager sensorManager;
    public ImageView compassImage, editImage;
    public int mapImageResId;
    public RelativeLayout mapRootLayout, bottomLayout, outlineLayout;
    public RecyclerView compassRecycler;
    public TextView addressText, degreeText, titleText;
    /**
     * Direction labels read by updateBearingText at indexes 0 to 7, so the arr_direction resource
     * needs at least eight entries.
     */
    public String[] directions;
    public ImageButton lockButton, locationButton, chooseMapsButton, changeCompassButton, backToCompassButton, zoomInButton, zoomOutButton, screenshotButton, helpButton;
    public LinearLayout defaultMapLayout, satelliteMapLayout, terrainMapLayout, adContainer;
    public Toolbar toolbar;

    /**
     * Builds the screen: it inflates the layout, hooks this activity into the map fragment, reads
     * the compass extras, finds the views, sets the click listeners, picks the compass image,
     * loads the banner, gets the sensor manager and requests location permission.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map);

        // The client must exist before j runs, because j and moveToCurrentLocation use it without
        // a null check.
        locationClient = LocationServices.a(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        t.d_2.k("getMapAsync must be called on the main thread.");
        // If the fragment's delegate already exists, this activity is handed to it wrapped in
        // c.c.b.b.j.j; otherwise it is added to the delegate's list h. Either way j is reached
        // through the fragment rather than called here, so map can still be null for the rest of
        // onCreate.
        SupportMapFragment.b_2 lifecycleDelegate = mapFragment.V;
        LifecycleDelegate delegate = lifecycleDelegate.a;
        if (delegate != null) {
            try {
                ((SupportMapFragment.a_2) delegate).b.Z4(new c.c.b.b.j.j(this));
            } catch (RemoteException e) {
                // RemoteException from these binder calls is rethrown as the unchecked
                // RuntimeRemoteException, which ends the current callback.
                throw new RuntimeRemoteException(e);
            }
        } else {
            lifecycleDelegate.h.add(this);
        }
        Intent intent = getIntent();
        // A missing extra leaves compassType at 0, which selects the default compass drawable
        // below.
        if (intent.hasExtra("KEY_TYPE_COMPASS")) {
            compassType = intent.getIntExtra("KEY_TYPE_COMPASS", 0);
        }
        if (intent.hasExtra("KEY_IMG_MAP")) {
            mapImageResId = intent.getIntExtra("KEY_IMG_MAP", 0);

        }
        // A zero value, from either a missing extra or an explicit 0, falls back to the AppHelper
        // icon derived from the stored birthday and gender; only compass type 3 uses it.
        if (mapImageResId == 0) {
            mapImageResId = AppHelper.getElementMapIconId(AppUtils.getBirthday(this), AppUtils.getGender(this));
        }

        titleText = (TextView) findViewById(R.id.title_bar);
        lockButton = (ImageButton) findViewById(R.id.fab_compass_state);
        outlineLayout = (RelativeLayout) findViewById(R.id.layout_outline);
        editImage = (ImageView) findViewById(R.id.edit_img);
        adContainer = (LinearLayout) findViewById(R.id.advContainer);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bottomLayout = (RelativeLayout) findViewById(R.id.lay_rev_bottom);
        compassRecycler = (RecyclerView) findViewById(R.id.rev_bgcompassfengshui);
        mapRootLayout = (RelativeLayout) findViewById(R.id.lay_rootmapscompass);
        compassImage = (ImageView) findViewById(R.id.imgCompass);
        chooseMapsButton = (ImageButton) findViewById(R.id.fab_choosemaps);
        changeCompassButton = (ImageButton) findViewById(R.id.fab_changecompass);
        backToCompassButton = (ImageButton) findViewById(R.id.fab_backtocompass);
        locationButton = (ImageButton) findViewById(R.id.fab_location);
        helpButton = (ImageButton) findViewById(R.id.help_btn);
        degreeText = (TextView) findViewById(R.id.txtResult_1);
        addressText = (TextView) findViewById(R.id.txt_resultsearch);
        zoomInButton = (ImageButton) findViewById(R.id.fab_zoom_in);
        zoomOutButton = (ImageButton) findViewById(R.id.fab_zoom_out);
        screenshotButton = (ImageButton) findViewById(R.id.fab_screenshot);


        directions = getResources().getStringArray(R.array.arr_direction);

        chooseMapsButton.setOnClickListener(this);
        changeCompassButton.setOnClickListener(this);
        backToCompassButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        screenshotButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        editImage.setOnClickListener(this);
        helpButton.setOnClickListener(this);

        outlineLayout.setOnTouchListener(new MapHideOnTouchListener(this));

        // Types 0 to 5 each set a compass drawable; any other value leaves whatever image the
        // layout declares.
        switch (compassType) {
            case 0:
                compassImage.setImageResource(R.drawable.bg_la_ban_mac_dinh_map);
                break;
            case 1:
                compassImage.setImageResource(R.drawable.bg_map_phongthuy);
                break;
            case 2:
                compassImage.setImageResource(R.drawable.bg_map_24_son);
                break;
            case 3:
                compassImage.setImageResource(mapImageResId);
                break;
            case 4:
                compassImage.setImageResource(R.drawable.bg_map_long_thau_dia);
                break;
            case 5:
                compassImage.setImageResource(R.drawable.bg_map_long_xuyen_son);
                break;
        }
        AppHelper.loadBannerAd(adContainer, this, 1);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // Each permission block acts only if map is already set; otherwise j enables the same map
        // option and runs its own lookup. A missing permission is requested with code 100, and
        // onRequestPermissionsResult handles the answer.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (map != null) {
                map.e(true);

                moveToCurrentLocation();
            }
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(MapActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
        // Fine and coarse location are checked and requested separately, so a device lacking both
        // can see two requests that share code 100.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (map != null) {
                map.e(true);

                moveToCurrentLocation();
            }
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(MapActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        }
        // The map-type picker starts hidden; fab_choosemaps makes it visible.
        bottomLayout.setVisibility(View.INVISIBLE);

        defaultMapLayout = (LinearLayout) findViewById(R.id.map_macdinh);
        satelliteMapLayout = (LinearLayout) findViewById(R.id.map_vetinh);
        terrainMapLayout = (LinearLayout) findViewById(R.id.map_diahinh);

        mapType = 2;


        // Each map-type row gets its own listener that holds this activity.
        defaultMapLayout.setOnClickListener(new MapBandoClickListener(this));
        satelliteMapLayout.setOnClickListener(new MapSatelliteClickListener(this));
        terrainMapLayout.setOnClickListener(new MapTerrainClickListener(this));
        this.setSupportActionBar(this.toolbar);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow only finishes this screen, returning to whichever screen started
        // it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapActivity.this.finish();
            }
        });
        // The policy is built before detection is enabled, so file URI exposure is not checked.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Dispatches on the view id. The back, help and compass-switch cases leave this screen or open
     * another one; the remaining cases act on the map in place.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;
        switch (id) {
            case R.id.fab_backtocompass:
                finish();
                return;
            case R.id.help_btn:
                intent = new Intent(this, GuideActivity.class);
                // GuideActivity is opened with compass type 6, not the current compassType.
                intent.putExtra("KEY_TYPE_COMPASS", 6);
                startActivity(intent);
                return;
            case R.id.fab_choosemaps:
                bottomLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.fab_compass_state: {

                // Unlocking only flips the flag and the icon. The camera stays where it is, and
                // onSensorChanged stops updating it.
                if (compassLocked) {
                    this.unlockCompass();
                    Toast.makeText(MapActivity.this, this.getResources().getString(R.string.notify_unlock_compass), Toast.LENGTH_SHORT).show();

                } else {
                    compassLocked = true;
                    lockButton.setImageResource(R.mipmap.ic_lock2);
                    // updateMarker throws IllegalArgumentException on null, so marker, camera and
                    // address go back to the stored position only once one is known.
                    if (currentLatLng != null) {
                        updateMarker(currentLatLng);

                        IObjectWrapper cameraUpdate;
                        try {
                            cameraUpdate = t.d_2.K2().o4(currentLatLng);
                            t.d_2.o(cameraUpdate);
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        try {
                            map.a.K4(cameraUpdate);
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }

                        String address = getAddress(currentLatLng);
                        addressText.setText(address);
                    }

                    Toast.makeText(MapActivity.this, this.getResources().getString(R.string.notify_lock_compass), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.fab_changecompass:
                intent = new Intent(this, MainActivity.class);
                // MainActivity receives KEY_FROM_MAP = 1 and the current compassType, and this
                // screen finishes, so it does not stay under the compass screen.
                intent.putExtra("KEY_FROM_MAP", 1);
                intent.putExtra("KEY_TYPE_COMPASS", compassType);
                this.startActivity(intent);
                finish();
                break;
            case R.id.fab_location:
                // Below Android 6.0 there are no runtime permissions, so the lookup runs directly.
                // Otherwise a missing fine-location permission is requested with code 2, and the
                // lookup runs from onRequestPermissionsResult once the user grants it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                } else {


                    moveToCurrentLocation();
                }
                break;
            case R.id.fab_screenshot:
                // The screenshot runs at once when storage writing is allowed; otherwise it is
                // requested with code 1, and onRequestPermissionsResult takes the screenshot on a
                // grant.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    takeScreenshot();
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                break;
            case R.id.fab_zoom_in: {

                // This button lowers zoom by one, bounded below by the value from map.a.p1().
                // Example: with zoom 17 and that value 2, newZoom is 16, the check passes and zoom
                // becomes 16; if the bound were 17, nothing would change.
                float newZoom = this.zoom - 1;
                float minZoom;
                try {
                    minZoom = this.map.a.p1();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }

                if (newZoom >= minZoom) {
                    --this.zoom;
                    // A zoom press while locked unlocks the compass and sets zoomRequested, which
                    // is cleared right after the camera call and turned into cameraChanged = true.
                    // A press while already unlocked leaves cameraChanged as it was.
                    if (this.compassLocked) {
                        this.unlockCompass();
                        this.zoomRequested = true;
                    }

                    IObjectWrapper zoomUpdate;
                    try {
                        zoomUpdate = t.d_2.K2().V3();
                        t.d_2.o(zoomUpdate);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    try {
                        this.map.a.O4(zoomUpdate);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    if (this.zoomRequested) {
                        this.zoomRequested = false;
                        this.cameraChanged = true;
                    }
                }
                break;
            }
            case R.id.fab_zoom_out: {

                // Mirror of the case above: zoom rises by one, bounded above by map.a.K5().
                // Example: from 17 with a bound of 20, zoom becomes 18.
                float newZoom = this.zoom + 1;
                float maxZoom;
                try {
                    maxZoom = this.map.a.K5();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }

                if (newZoom <= maxZoom) {
                    ++this.zoom;
                    if (this.compassLocked) {
                        this.unlockCompass();
                        this.zoomRequested = true;
                    }

                    IObjectWrapper zoomUpdate;
                    try {
                        zoomUpdate = t.d_2.K2().w5();
                        t.d_2.o(zoomUpdate);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    try {
                        this.map.a.O4(zoomUpdate);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    if (this.zoomRequested) {
                        this.zoomRequested = false;
                        this.cameraChanged = true;
                    }
                }
                break;
            }
            case R.id.edit_img:
                // The chosen place comes back through onActivityResult under
                // searchPlaceRequestCode.
                startActivityForResult(new Intent(this, SearchPlaceCustom.class), searchPlaceRequestCode);
                break;

            // Any other id behaves like fab_changecompass.
            default:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("KEY_FROM_MAP", 1);
                intent.putExtra("KEY_TYPE_COMPASS", compassType);
                startActivity(intent);
                finish();
        }

    }

    /**
     * Handles three request codes. Only a successful autocomplete result and a successful
     * search-place result fall through to set cameraChanged; every other outcome returns early.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 2 carries a Status instead of a place.
        if (requestCode == autocompleteRequestCode) {
            if (resultCode == RESULT_OK) {
                t.d_2.p(intent, "intent must not be null");
                t.d_2.p(this, "context must not be null");
                // The place is read from the selected_place extra, and its d() value is handed to
                // moveToLatLng.
                Place place = t.d_2.I(intent, "selected_place", PlaceEntity.CREATOR);

                Log.i("MapScreen", "Place: " + place.b());
                Log.i("MapScreen", "Place: " + place.d());
                CharSequence attributions = place.a();
                Log.i("MapScreen", !TextUtils.isEmpty(attributions)
                        ? "attributions::" + Html.fromHtml(attributions.toString())
                        : "attributions null");

                // Unlocks first so that sensor events stop rewriting bearing and zoom over the
                // chosen place.
                this.unlockCompass();
                this.moveToLatLng(place.d());
            } else {
                if (resultCode == 2) {
                    t.d_2.p(intent, "intent must not be null");
                    t.d_2.p(this, "context must not be null");
                    Status status = t.d_2.I(intent, "status", Status.CREATOR);

                    Log.i("MapScreen", status.d);
                }
                return;
            }
        } else {
            if (requestCode == savedLocationRequestCode) {
                if (resultCode == RESULT_OK) {
                    // Any failure in this block ends in the catch below with a toast instead of a
                    // crash. This covers a missing extra, non-numeric coordinates and a
                    // RuntimeRemoteException from clear.
                    try {
                        try {
                            this.map.a.clear();
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        Bundle extras = intent.getExtras();
                        HoroscopeEntry horoscopeEntry = (HoroscopeEntry) extras.getSerializable("PUTBACK_SAVELOCATION");
                        // HoroscopeEntry carries the latitude in title and the longitude in
                        // description as decimal strings; for example, title "1.5" and description
                        // "2.25" give LatLng(1.5, 2.25).
                        LatLng latLng = new LatLng(Double.parseDouble(horoscopeEntry.title), Double.parseDouble(horoscopeEntry.description));
                        // Unlike the other two branches, this one leaves the compass lock as it
                        // is, so a locked compass keeps recentering on the new currentLatLng with
                        // the sensor bearing.
                        moveToLatLng(latLng);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getResources().getString(R.string.notify_error_location), Toast.LENGTH_SHORT).show();

                    }

                } else if (resultCode == RESULT_CANCELED) {


                    try {
                        this.map.a.clear();
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                }
                return;
            } else {
                // Only a successful search-place result continues; any other request code or
                // result returns without touching the map.
                if (requestCode != searchPlaceRequestCode || resultCode != RESULT_OK) {
                    return;
                }


                // Uses the same title and description latitude/longitude layout as the
                // saved-location branch, but nothing here catches a missing extra or an unparsable
                // number, so either propagates out of onActivityResult.
                Bundle extras = intent.getExtras();
                HoroscopeEntry horoscopeEntry = (HoroscopeEntry) extras.getSerializable("PUTBACK_PLACE");
                LatLng latLng = new LatLng(Double.parseDouble(horoscopeEntry.title), Double.parseDouble(horoscopeEntry.description));
                this.unlockCompass();
                this.moveToLatLng(latLng);

            }

        }
        this.cameraChanged = true;
    }

    /**
     * Ignores events while the compass is unlocked. The heading is the raw azimuth plus the
     * AppUtils.getRadius value; for example, azimuth 350.0 with 10 gives 360.0, bearing 720.0 and
     * the text "0.0° " followed by directions[0].
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (this.compassLocked) {
            // The value is read on every event, so a changed setting takes effect on the next
            // reading without a restart.
            declination = AppUtils.getRadius(MapActivity.this);

            sensorAzimuth = event.values[0];
            float heading = sensorAzimuth + declination;

            if (this.compassImage != null && this.rotationEnabled) {
                // Rotating by the negative heading turns the image against the phone's turn, and
                // the camera bearing becomes 360 + heading; for example, heading 45 gives 405.
                this.compassImage.setRotation(-heading);

                this.bearing = 360.0F + heading;

                // The camera moves only once map is set and a position is known. Each event
                // rebuilds the camera from currentLatLng, zoom, tilt and bearing, so while locked
                // a manual pan is replaced on the next reading.
                if (this.map != null && this.currentLatLng != null) {

                    CameraUpdate cu = t.d_2.d0(new CameraPosition(this.currentLatLng, this.zoom, this.tilt, this.bearing));

                    try {

                        this.map.a.K4(cu.a);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                }
            }

            // The degree text updates even when the image is missing or rotation is turned off.
            this.updateBearingText(heading);
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Replaces the marker kept in marker with a new one at loc, using the dot_marker drawable,
     * with options.f and options.g both 0.5. A null loc throws IllegalArgumentException before any
     * map call, and the old marker is removed before the new one is added, so the field tracks at
     * most one marker.
     */
    public void updateMarker(LatLng loc) {
        MarkerOptions options = new MarkerOptions();
        options.f = 0.5F;
        options.g = 0.5F;

        if (loc == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        options.b = loc;
        BitmapDescriptor icon;
        try {
            c.c.b.b.h.h.d_2 descriptorFactory = t.d_2.i;
            t.d_2.p(descriptorFactory, "IBitmapDescriptorFactory is not initialized");
            IObjectWrapper iconWrapper = descriptorFactory.I2(R.drawable.dot_marker);
            icon = new BitmapDescriptor(iconWrapper);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        options.e = icon;

        if (this.marker != null) {
            try {
                this.marker.a.remove();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            this.marker = null;
        }
        Marker mark;
        try {
            g_2 markerDelegate = this.map.a.b7(options);
            // b7 can hand back null, in which case marker stays null and the next call has nothing
            // to remove.
            mark = markerDelegate != null ? new Marker(markerDelegate) : null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        this.marker = mark;
    }

    @Override
    public void onResume() {
        super.onResume();
        // sensorsPaused stops re-registration on resume. The orientation sensor's values[0] is
        // azimuth in degrees.
        if (!this.sensorsPaused && this.sensorManager != null) {
            this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),

                    SensorManager.SENSOR_DELAY_GAME);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregistering does not depend on sensorsPaused, so every pause stops sensor delivery.
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request answers with no results.
        if (grantResults.length == 0) return;
        // A granted location (100 from onCreate, 2 from the location button) shows where the user
        // is, and a granted storage (1) takes the screenshot that asked for it.
        if ((requestCode == 100 || requestCode == 2) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A grant that arrives before j has stored the map does nothing here; j's own lookup
            // positions the map later.
            if (map != null) {
                map.e(true);
                moveToCurrentLocation();
            }
        } else if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takeScreenshot();
        } else if (requestCode == 200) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, this.getResources().getString(R.string.note_camera), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 143) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        }
    }


    /**
     * Hands a SnapshotReadyCallback, wrapped in k, to map.a.W5. Saving and the preview both happen
     * inside the callback, so this method returns before the file exists.
     */
    public void takeScreenshot() {
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            public Bitmap bitmap;

            // Draws the whole mapRootLayout into a layer of the same size over the view's
            // background, or plain white if it has none. The layer is then painted at 0,0 onto a
            // canvas backed by the snapshot, so the compass and controls appear on the saved
            // image.
            public void a(Bitmap snapshot) {
                this.bitmap = snapshot;
                Canvas canvas = new Canvas(bitmap);
                View view = MapActivity.this.mapRootLayout;
                Bitmap layer = Bitmap.createBitmap (view.getWidth (), view.getHeight (), Bitmap.Config.ARGB_8888);
                Canvas layerCanvas = new Canvas (layer);
                Drawable bgDrawable = view.getBackground ();
                if (bgDrawable!=null)
                    bgDrawable.draw(layerCanvas);
                else
                    layerCanvas.drawColor(Color.WHITE);
                view.draw(layerCanvas);
                canvas.drawBitmap(layer, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
                try {
                    // The file name is the current Date's toString plus .jpg, under an itecompass
                    // folder in external storage; the folder is created first if it does not
                    // exist.
                    String imgpath = Environment.getExternalStorageDirectory() + "/itecompass/" + Calendar.getInstance().getTime().toString() + ".jpg";
                    File saveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/itecompass");
                    if (!saveDir.exists()) {
                        saveDir.mkdirs();
                    }
                    File imgFile = new File(imgpath);

                    FileOutputStream fout = new FileOutputStream(imgFile);

                    // The image is written as a JPEG at quality 90, and the stream is flushed and
                    // closed before the URI is built, so the preview opens a finished file.
                    this.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                    fout.flush();
                    fout.close();

                    Uri imgUri = Uri.fromFile(imgFile);

                    Intent intent = new Intent(MapActivity.this, PreviewImageActivity.class);
                    // The preview activity receives the file URI as a string in KEY_IMG, and the
                    // toast shows the full path.
                    intent.putExtra("KEY_IMG", imgUri.toString());
                    startActivity(intent);

                    Toast.makeText(MapActivity.this, MapActivity.this.getResources().getString(R.string.note_shot_camera) + " " + imgpath, Toast.LENGTH_SHORT).show();


                } catch (Exception e) {

                    // A failure while saving is only printed; if it happens before startActivity,
                    // no preview opens and no toast appears.
                    e.printStackTrace();
                }
            }
        };

        try {
            this.map.a.W5(new k(callback), null);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Receives the GoogleMap and stores it in map. It passes 2 to googleMap.d, tries map.e(true)
     * with SecurityException caught, sets four flags through map.c() (the first two true, the last
     * two false) and attaches three listeners that hold this activity. It then registers an
     * OnSuccessListener on the location client to center the map on the device position.
     */
    @Override
    public void j(GoogleMap googleMap) {
        this.map = googleMap;

        mapType = 2;

        googleMap.d (2);
        try {
            this.map.e(true);

        } catch (SecurityException e) {
            e.printStackTrace();
            Log.d("MapScreen", "error2:" + e.getMessage());
        }


        UiSettings uiSettings = this.map.c();

        try {
            uiSettings.a.n2(true);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        uiSettings = this.map.c();

        try {
            uiSettings.a.Q5(true);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        uiSettings = this.map.c();

        try {
            uiSettings.a.h2(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        uiSettings = this.map.c();

        try {
            uiSettings.a.Z6(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            this.map.a.L3(new l(new MapAuxListener(this)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            this.map.a.t2(new n(new MapCallbackListener(this)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            this.map.a.n1(new m(new MapSecondaryListener(this)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        try {

            this.locationClient.f().a(this, new OnSuccessListener() {

                @Override
                public void a(Object locationObject) {
                    // A null location is replaced by fixed fallback coordinates and the
                    // notify_lost_gps toast, so currentLatLng is always set once this callback
                    // runs.
                    Location location = (Location) locationObject;
                    if (location == null) {
                        location = new Location("");
                        location.setLatitude(21.029175);
                        location.setLongitude(105.852604);

                        Toast.makeText(MapActivity.this, MapActivity.this.getResources().getString(R.string.notify_lost_gps), Toast.LENGTH_LONG).show();
                    }
                    MapActivity.this.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                    // Two camera calls run back to back: map.a with t.d_2.e0 at 13.0F, then with a
                    // CameraPosition at defaultZoom, the current tilt and bearing 0.
                    map.a(t.d_2.e0(new LatLng(location.getLatitude(), location.getLongitude()), 13.0F));

                    CameraPosition cameraPosition = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), defaultZoom, tilt, 0.0F);

                    map.a(t.d_2.d0(cameraPosition));


                    // The address text and marker follow the stored position. compassLocked is
                    // left as it is, so if it is locked the next sensor event recenters on
                    // currentLatLng with the sensor bearing.
                    String address = MapActivity.this.getAddress(currentLatLng);
                    MapActivity.this.addressText.setText(address);
                    MapActivity.this.updateMarker(currentLatLng);
                }
            });
        } catch (SecurityException e) {
            e.printStackTrace();
            Log.d("MapScreen", "error1:" + e.getMessage());
        }


    }

    /**
     * Makes latLng the stored position, moves the marker, issues the same two camera calls as j
     * but with the current zoom and bearing, and shows the geocoded address. It never changes
     * compassLocked; the callers that want manual control call unlockCompass themselves.
     */
    public void moveToLatLng(LatLng latLng) {
        this.currentLatLng = latLng;
        this.updateMarker(latLng);
        this.map.a(t.d_2.e0(latLng, 13.0F));
        CameraPosition cameraPosition = new CameraPosition(latLng, this.zoom, this.tilt, this.bearing);
        this.map.a(t.d_2.d0(cameraPosition));

        String address = this.getAddress(latLng);
        this.addressText.setText(address);

    }

    /**
     * Reverse-geocodes with the default locale, asks for at most one result and returns that
     * result's first address line. Any exception, including one from an empty result list, leaves
     * the empty string as the result.
     */
    public String getAddress(LatLng latLng) {
        String address = "";

        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            address = addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return address;
    }

    /**
     * Uses the same lookup as j but with a different fallback position. On success it unlocks the
     * compass, resets zoom to defaultZoom, centers a CameraPosition there with the current tilt
     * and bearing, updates the address and marker, and sets cameraChanged. A SecurityException is
     * logged instead of thrown, and then nothing moves.
     */
    public void moveToCurrentLocation() {


        try {

            this.locationClient.f().a(this, new OnSuccessListener() {

                @Override
                public void a(Object locationObject) {
                    Location location = (Location) locationObject;
                    if (location == null) {
                        location = new Location("");
                        location.setLatitude(51.530106);
                        location.setLongitude(-0.127716);

                        Toast.makeText(MapActivity.this, MapActivity.this.getResources().getString(R.string.notify_lost_gps), Toast.LENGTH_LONG).show();
                    }
                    MapActivity.this.unlockCompass();
                    MapActivity.this.zoom = MapActivity.this.defaultZoom;
                    MapActivity.this.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    CameraPosition cameraPosition = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), MapActivity.this.defaultZoom, MapActivity.this.tilt, MapActivity.this.bearing);
                    MapActivity.this.map.a(t.d_2.d0(cameraPosition));
                    String address = MapActivity.this.getAddress(MapActivity.this.currentLatLng);
                    MapActivity.this.addressText.setText(address);
                    MapActivity.this.updateMarker(MapActivity.this.currentLatLng);
                    MapActivity.this.cameraChanged = true;
                }
            });
        } catch (SecurityException e) {
            e.printStackTrace();
            Log.d("MapScreen", "error3:" + e.getMessage());
        }


    }

    /**
     * Only clears the flag and swaps the icon. The sensor listener stays registered, but
     * onSensorChanged ignores events until the lock button sets compassLocked again.
     */
    public void unlockCompass() {
        this.compassLocked = false;
        this.lockButton.setImageResource(R.mipmap.ic_unlock);
    }

    /**
     * Rounds the heading to one decimal, subtracts one full turn from values at or above 360, and
     * maps the result to one of eight 45-degree sectors centered on 0, 45, … 315. For example,
     * 359.96 rounds to 360.0, folds to 0.0 and shows directions[0]; 100.04 shows "100.0° " with
     * directions[2].
     */
    public void updateBearingText(float heading) {
        float degree = Math.round(10.0F * heading) / 10.0F;
        String direction = "";
        if (degree >= 360.0F) {
            degree = Math.round(10.0F * (degree - 360.0F)) / 10.0F;
        }

        double degreeDouble = degree;

        // Each sector excludes its lower bound and includes its upper one. A negative heading such
        // as -5.0 passes the first test and gets directions[0].
        if (degreeDouble > 337.5D || degreeDouble <= 22.5D) {
            direction = this.directions[0];
        } else if (degreeDouble > 22.5D && degreeDouble <= 67.5D) {
            direction = this.directions[1];
        } else if (degreeDouble > 67.5D && degreeDouble <= 112.5D) {
            direction = this.directions[2];
        } else if (degreeDouble > 112.5D && degreeDouble <= 157.5D) {
            direction = this.directions[3];
        } else if (degreeDouble > 157.5D && degreeDouble <= 202.5D) {
            direction = this.directions[4];
        } else if (degreeDouble > 202.5D && degreeDouble <= 247.5D) {
            direction = this.directions[5];
        } else if (degreeDouble > 247.5D && degreeDouble <= 292.5D) {
            direction = this.directions[6];
        } else if (degreeDouble > 292.5D && degreeDouble <= 337.5D) {
            direction = this.directions[7];
        }

        this.degreeText.setText(degree + "\u00b0 " + direction);
    }

}
