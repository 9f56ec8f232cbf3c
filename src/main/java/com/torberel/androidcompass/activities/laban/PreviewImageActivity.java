/*
 * Shows the image at the URI passed in the KEY_IMG extra, then closes itself after 250
 * milliseconds.
 */
package com.torberel.androidcompass.activities.laban;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.torberel.androidcompass.R;

public class PreviewImageActivity extends AppCompatActivity {
	public String imagePath;
	public ImageView contentImage;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_image);
		
		Intent intent = getIntent();
		if (intent.hasExtra("KEY_IMG")) {
			imagePath = intent.getStringExtra("KEY_IMG");
		}
		
		contentImage = (ImageView) findViewById(R.id.content_img);
		
		Uri uri = Uri.parse(imagePath); 
		// Clearing the URI first makes the next call load the image even if the view already holds
		// the same URI.
		contentImage.setImageURI(null);
		contentImage.setImageURI(uri);	
		
        // The Handler is tied to the main thread's looper, so finish runs on the UI thread after
        // the delay.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
            	finish();
            }
        }, 250);
    }
}
