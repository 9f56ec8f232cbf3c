/*
 * Screen with a back image and several buttons. onCreate looks up the views and registers this
 * activity as click listener on three of them. onClick routes each id: back, or starting
 * RegisterVIPActivity or ExtendVIPActivity on top of this screen.
 */
package com.torberel.androidcompass.activities.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.torberel.androidcompass.R;

public class VIPActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;
    public Button registerVipButton, extendVipButton, shareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v_i_p);
        // Lookup and listener setup sit in separate try blocks. If a lookup throws, the listener
        // block still runs, and any exception there is printed and swallowed.
        try {
            backButton = findViewById(R.id.img_backbtn);
            registerVipButton = findViewById(R.id.dangky_vip);
            extendVipButton = findViewById(R.id.giahan_vip);
            shareButton = findViewById(R.id.chiase);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Init listen
        try {
            backButton.setOnClickListener(this);
            registerVipButton.setOnClickListener(this);
            extendVipButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id match no case and do nothing.
        switch (v.getId()) {
            case R.id.img_backbtn:
                onBackPressed();
                break;
            case R.id.dangky_vip:
                startActivity(new Intent(VIPActivity.this, RegisterVIPActivity.class));
                break;
            case R.id.giahan_vip:
                startActivity(new Intent(VIPActivity.this, ExtendVIPActivity.class));
                break;
        }
    }
}
