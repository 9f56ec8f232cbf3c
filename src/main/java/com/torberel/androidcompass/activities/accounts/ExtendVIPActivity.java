/*
 * Displays the activity_extend_v_i_p layout and nothing more; no views are bound and no listeners
 * are set.
 */
package com.torberel.androidcompass.activities.accounts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torberel.androidcompass.R;

public class ExtendVIPActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_v_i_p);
    }
}
