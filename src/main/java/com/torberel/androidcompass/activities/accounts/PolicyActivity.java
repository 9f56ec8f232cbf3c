/*
 * Shows a web page inside the app. The toolbar becomes the action bar with a title and an up
 * arrow, a WebView loads a fixed page with JavaScript on, and a new progress dialog is handed to
 * the page client.
 */
package com.torberel.androidcompass.activities.accounts;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.accounts.PolicyWebViewClient;

import com.torberel.androidcompass.R;

public class PolicyActivity extends AppCompatActivity {
    public WebView webView;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        webView = findViewById(R.id.content_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://compass-info.example/LaBanPhongThuy.htm");
        // The dialog is created here but not shown. It is passed to PolicyWebViewClient together
        // with this activity.
        final ProgressDialog dialog = new ProgressDialog(this);
        webView.setWebViewClient(new PolicyWebViewClient(this,dialog));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back key, and returning true reports the navigation
        // as handled.
        onBackPressed();
        return true;
    }
}
