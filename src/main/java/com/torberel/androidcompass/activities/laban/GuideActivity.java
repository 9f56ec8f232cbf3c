/*
 * Shows a full-screen guide image chosen by the compass type passed in the intent and closes when
 * the image is tapped.
 */
package com.torberel.androidcompass.activities.laban;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.torberel.androidcompass.R;

public class GuideActivity extends AppCompatActivity {
    public int compassType;
    public ImageView logoImage;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		logoImage = (ImageView) findViewById(R.id.image_logo);
		
		Intent intent = getIntent();

		if (intent.hasExtra("KEY_TYPE_COMPASS")) {
			compassType = intent.getIntExtra("KEY_TYPE_COMPASS", 0);
		}

		// compassType stays 0 when the extra is absent, so the first image is shown by default.
		// Types 1, 2, 4 and 5 share one image, and any value outside 0 to 6 leaves the image view
		// unchanged.
		switch (compassType) {
			case 0:
                // laban so
				logoImage.setImageResource(R.mipmap.img_hd_labanso);
				break;
			case 1:
			case 2:
            case 4:
			case 5:
                // laban phong thuy
				logoImage.setImageResource(R.mipmap.img_hd_laban_phongthuy);
				break;
			case 3:
			    // laban theo tuoi
				logoImage.setImageResource(R.mipmap.img_hd_labantheotuoi);
				break;
			case 6:
				logoImage.setImageResource(R.mipmap.img_laban_vetinh);
				break;
			default:
				break;
		}
		
		logoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
}
