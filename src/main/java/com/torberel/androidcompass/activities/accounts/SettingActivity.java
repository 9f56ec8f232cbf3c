/*
 * Settings screen. The toolbar becomes the action bar with a title and an up arrow, and the
 * change_number row gets a SettingRadiusClickListener built with this activity.
 */
package com.torberel.androidcompass.activities.accounts;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.accounts.SettingRadiusClickListener;

import com.torberel.androidcompass.R;

public class SettingActivity extends AppCompatActivity {
    public RelativeLayout changeNumberLayout;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeNumberLayout = findViewById(R.id.change_number);
        changeNumberLayout.setOnClickListener(new SettingRadiusClickListener(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is routed to the back action and reported as handled by returning true.
        onBackPressed();
        return true;
    }
}
