/*
 * Shows the splash layout and, after 2000 ms, hands SplashLaunchTask an intent for the screen
 * picked from the saved compass choice: the type grid when none is saved, otherwise
 * LaBanSoActivity, or LaBanTheoTuoiActivity for stored type 4, which is grid position 3. The extra
 * carries the stored value minus one, so with nothing saved it is -1.
 */
package com.torberel.androidcompass;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.splash.SplashLaunchTask;

import com.torberel.androidcompass.activities.laban.LaBanSoActivity;
import com.torberel.androidcompass.activities.laban.LaBanTheoTuoiActivity;

public class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        // The stored type is the chosen grid position plus one; 0 means none was chosen yet
        SharedPreferences pre = getSharedPreferences("LABANPHONGTHUY", MODE_PRIVATE);
        int type = pre.getInt("KEY_TYPE_COMPASS", 0);
        Class clazz;
        if (type == 0) {
            clazz = MainActivity.class;
        } else {
            clazz = LaBanSoActivity.class;
            if (type == 4) {
                clazz = LaBanTheoTuoiActivity.class;
            }
        }
        try {
            final Intent intent = new Intent(getApplicationContext(), clazz);
            intent.putExtra("KEY_TYPE_COMPASS", type - 1);
            // A Handler made without a Looper uses the current thread's, so the task runs on the
            // main thread.
            new Handler().postDelayed(new SplashLaunchTask(this, intent), 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
