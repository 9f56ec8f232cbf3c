/*
 * Shows a grid of six compass types and starts the chosen compass screen when one is tapped,
 * saving the choice under KEY_TYPE_COMPASS. When opened with KEY_FROM_MAP, fromMap and typeCompass
 * come from the intent, and taps and the close button can return to MapActivity instead of
 * starting a fresh task. The icon and name arrays are given to the adapter in the same order, so a
 * tapped position selects both and is what launchCompassActivity receives.
 */
package com.torberel.androidcompass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import common.core.base.shared.util.AppUtils;

import app.location.LocationGridAdapter;

import com.torberel.androidcompass.activities.laban.ChonTuoiActivity;
import com.torberel.androidcompass.activities.laban.LaBanSoActivity;
import com.torberel.androidcompass.activities.laban.LaBanTheoTuoiActivity;
import com.torberel.androidcompass.activities.laban.MapActivity;

public class MainActivity extends AppCompatActivity {
    public GridView myGridView;
    public LocationGridAdapter adapter;
    public ImageButton btnClose;
    /**
     * Icons in grid order; they must stay aligned with the names array built in onCreate, since
     * the adapter receives both.
     */
    public Integer[] iconIds = {
            R.mipmap.icon_labanso,
            R.mipmap.icon_phongthuy_default,
            R.mipmap.icon_laban_24_son,
            R.mipmap.icon_laban_theo_tuoi,
            R.mipmap.icon_60_long_thaudia,
            R.mipmap.icon_72_longxuyenson};

    /**
     * Taken from the KEY_FROM_MAP extra: 1 sends every grid choice to MapActivity, and any nonzero
     * value makes the close button return to MapActivity and leaves the clear-task flags off.
     */
    public int fromMap = 0;
    /**
     * Compass type that the close button passes back to MapActivity when this screen was opened
     * from the map.
     */
    public int typeCompass = 0;

    public static void launchCompassActivity(MainActivity gridViewActivity, int position) {
        // Saves position plus one, so a stored 0 can mean that nothing has been chosen yet.
        AppUtils.saveInt(gridViewActivity, "KEY_TYPE_COMPASS", position + 1);

        Class labansoClass = LaBanSoActivity.class;
        if (gridViewActivity.fromMap == 1) {
            labansoClass = MapActivity.class;
        } else if (position == 3 && gridViewActivity.fromMap == 0) {
            int value = gridViewActivity.getSharedPreferences("LABANPHONGTHUY", Context.MODE_PRIVATE).getInt("BirthdayFirst", 0);
            labansoClass = value == 0 ? ChonTuoiActivity.class : LaBanTheoTuoiActivity.class;
        }

        Intent i = null;

        // Each case passes the grid position, not the stored plus-one value, as the extra; the
        // clear-task flags make the compass the only screen of a new task, and case 3 adds none. A
        // position outside 0 to 5 starts nothing but still finishes.
        switch (position) {
            case 0:
                i = new Intent(gridViewActivity, labansoClass);
                i.putExtra("KEY_TYPE_COMPASS", position);
                if (gridViewActivity.fromMap == 0) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                gridViewActivity.startActivity(i);
                break;
            case 5:
                i = new Intent(gridViewActivity, labansoClass);
                i.putExtra("KEY_TYPE_COMPASS", position);
                if (gridViewActivity.fromMap == 0) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                gridViewActivity.startActivity(i);
                break;

            case 1:
                i = new Intent(gridViewActivity, labansoClass);
                i.putExtra("KEY_TYPE_COMPASS", position);
                if (gridViewActivity.fromMap == 0) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                gridViewActivity.startActivity(i);
                break;

            case 2:
                i = new Intent(gridViewActivity, labansoClass);
                i.putExtra("KEY_TYPE_COMPASS", position);
                if (gridViewActivity.fromMap == 0) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                gridViewActivity.startActivity(i);
                break;

            case 3:
                i = new Intent(gridViewActivity, labansoClass);
                i.putExtra("KEY_TYPE_COMPASS", position);
                gridViewActivity.startActivity(i);
                break;

            case 4:
                i = new Intent(gridViewActivity, labansoClass);
                i.putExtra("KEY_TYPE_COMPASS", position);
                if (gridViewActivity.fromMap == 0) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                gridViewActivity.startActivity(i);
                break;

        }

        // Runs for every position and for both launch modes, so the grid never stays under the
        // screen it opened.
        gridViewActivity.finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        myGridView = (GridView) this.findViewById(R.id.mainGridView);
        btnClose = this.findViewById(R.id.btn_close);

        String[] compassNames = {
                this.getResources().getString(R.string.labanso_str),
                this.getResources().getString(R.string.laban_default_str),
                this.getResources().getString(R.string.laban24son_str),
                this.getResources().getString(R.string.laban_theotuoi_str),
                this.getResources().getString(R.string.thaudia_str),
                this.getResources().getString(R.string.longxuyenson_str)
        };

        adapter = new LocationGridAdapter(this, compassNames, iconIds);

        myGridView.setAdapter(adapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                launchCompassActivity(MainActivity.this, position);
            }
        });

        // Without KEY_FROM_MAP, fromMap and typeCompass keep their 0 defaults, the normal launch.
        Intent intent = getIntent();
        if (intent.hasExtra("KEY_FROM_MAP")) {
            fromMap = intent.getIntExtra("KEY_FROM_MAP", 0);
            typeCompass = intent.getIntExtra("KEY_TYPE_COMPASS", 0);
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the normal launch, a stored type of 0 reopens LaBanSoActivity in a cleared
                // task and returns before finish, since the clear-task flag already removes this
                // screen; any other stored value only finishes this activity.
                if (fromMap == 0) {
                    int storedType = AppUtils.getInt(MainActivity.this, "KEY_TYPE_COMPASS", 0);
                    if (storedType == 0) {
                        Intent i = new Intent(MainActivity.this, LaBanSoActivity.class);
                        i.putExtra("KEY_TYPE_COMPASS", storedType);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        return;
                    }
                } else {
                    Intent intent = new Intent(MainActivity.this, MapActivity.class);
                    intent.putExtra("KEY_TYPE_COMPASS", typeCompass);
                    startActivity(intent);
                }
                MainActivity.this.finish();
            }
        });

    }
}
