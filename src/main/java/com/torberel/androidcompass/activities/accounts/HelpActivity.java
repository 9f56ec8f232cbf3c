/*
 * Shows a fixed help text. onCreate puts the about_des string resource, parsed as HTML, into a
 * horizontally centered TextView below a toolbar whose up arrow acts as back.
 */
package com.torberel.androidcompass.activities.accounts;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.torberel.androidcompass.R;

public class HelpActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        contentView = findViewById(R.id.content_wv);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Html.fromHtml turns the markup stored in the string resource into styled text before it
        // is set on the view.
        contentView.setText(Html.fromHtml(getResources().getString(R.string.about_des)));
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes the screen like back; returning true marks it as handled.
        onBackPressed();
        return true;
    }
}
