/*
 * Screen that only inflates the activity_register_v_i_p layout. It has no fields, listeners or
 * other logic.
 */
package com.torberel.androidcompass.activities.accounts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torberel.androidcompass.R;

public class RegisterVIPActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_v_i_p);
    }
}
