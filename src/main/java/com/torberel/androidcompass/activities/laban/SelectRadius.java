/*
 * Opens as a four-entry picker and highlights the entry named by the "type_mode" launch extra. On
 * open it also turns that mode into a number: 1 gives 180, 2 gives 90, 3 gives 270 and 4 gives 0.
 * Each tap on an entry restyles the four entries, returns the tapped mode as an int result extra
 * keyed "KEY_MODE_VALUE" with RESULT_OK, and finishes. The close button finishes without a result.
 * The mode field carries the launch value into the switch in onCreate, and onClick replaces it
 * with the tapped value.
 */
package com.torberel.androidcompass.activities.laban;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.core.base.shared.util.AppUtils;
import common.core.base.shared.util.TextViewUtils;

import com.torberel.androidcompass.R;

/**
 * Same four-entry picker as SelectModeCamera, with one extra step on open: the mode received is
 * mapped to a number and passed to AppUtils.saveInt under "Radius".
 */
public class SelectRadius extends AppCompatActivity implements View.OnClickListener {

    public ImageButton closeButton;
    public TextView standardModeText, spotModeText, bandemModeText, digitalModeText;

    /**
     * Defaults to 1, so a launch without "type_mode" highlights txt_tieuchuan and passes 180.
     */
    public int mode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_radius);

        // In mode order the entries are txt_tieuchuan 1, txt_taptrung 2, txt_bandem 3 and
        // txt_digital 4.
        this.closeButton = findViewById(R.id.close_btn);
        this.standardModeText = findViewById(R.id.txt_tieuchuan);
        this.spotModeText = findViewById(R.id.txt_taptrung);
        this.bandemModeText = findViewById(R.id.txt_bandem);
        this.digitalModeText = findViewById(R.id.txt_digital);

        // The activity is the single listener for all five views, and onClick tells them apart by
        // id.
        this.closeButton.setOnClickListener(this);
        this.standardModeText.setOnClickListener(this);
        this.bandemModeText.setOnClickListener(this);
        this.digitalModeText.setOnClickListener(this);
        this.spotModeText.setOnClickListener(this);

        Intent intent = getIntent();
        // Any int extra is taken as the mode. Only 1 to 4 reach the styling and the saveInt call
        // below.
        if (intent.hasExtra("type_mode")) {
            mode = intent.getIntExtra("type_mode", 1);
        }

        // Radius value stored for the selected mode
        int value = 0;
        // Unlike SelectModeCamera, each case here styles all four entries, so no shared styling
        // follows the switch. Example: type_mode 2 makes txt_taptrung colorPrimary and bold,
        // leaves the other three black and normal, and sets value to 90.
        switch (mode) {
            case 1:
                value = 180;
                TextViewUtils.setTextColor(this, R.color.colorPrimary, standardModeText);
                this.standardModeText.setTypeface(null, Typeface.BOLD);
                TextViewUtils.setTextColor(this, R.color.black, spotModeText);
                this.spotModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, bandemModeText);
                this.bandemModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, digitalModeText);
                this.digitalModeText.setTypeface(null, Typeface.NORMAL);
                break;
            case 2:
                value = 90;
                TextViewUtils.setTextColor(this, R.color.black, standardModeText);
                this.standardModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.colorPrimary, spotModeText);
                this.spotModeText.setTypeface(null, Typeface.BOLD);
                TextViewUtils.setTextColor(this, R.color.black, bandemModeText);
                this.bandemModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, digitalModeText);
                this.digitalModeText.setTypeface(null, Typeface.NORMAL);
                break;
            case 3:
                value = 270;
                TextViewUtils.setTextColor(this, R.color.black, standardModeText);
                this.standardModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, spotModeText);
                this.spotModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.colorPrimary, bandemModeText);
                this.bandemModeText.setTypeface(null, Typeface.BOLD);
                TextViewUtils.setTextColor(this, R.color.black, digitalModeText);
                this.digitalModeText.setTypeface(null, Typeface.NORMAL);
                break;
            case 4:
                // This case sets the value to 0 explicitly. The default branch returns before
                // saving, so a saved 0 can only come from mode 4.
                value = 0;
                TextViewUtils.setTextColor(this, R.color.black, standardModeText);
                this.standardModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, spotModeText);
                this.spotModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, bandemModeText);
                this.bandemModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.colorPrimary, digitalModeText);
                this.digitalModeText.setTypeface(null, Typeface.BOLD);
                break;
            // A mode outside 1 to 4 returns before AppUtils.saveInt. Nothing is passed under "Radius" and no
            // entry is styled.
            default:
                return;
        }
        // Runs only here, for the mode received at launch. The clicks below set the result but do
        // not call AppUtils.saveInt again.
        AppUtils.saveInt(this, "Radius", value);
    }

    @Override
    public void onClick(View v) {
        // Each entry branch restyles all four entries around the tapped one, sets mode, and builds
        // a new result Intent before falling through to finish.
        switch (v.getId()) {
            case R.id.txt_tieuchuan:
                TextViewUtils.setTextColor(this, R.color.colorPrimary, standardModeText);
                this.standardModeText.setTypeface(null, Typeface.BOLD);
                TextViewUtils.setTextColor(this, R.color.black, spotModeText);
                this.spotModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, bandemModeText);
                this.bandemModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, digitalModeText);
                this.digitalModeText.setTypeface(null, Typeface.NORMAL);
                mode = 1;

                Intent intent = new Intent();
                // The literal key has the same text as SelectModeCamera.KEY_MODE_VALUE, so a
                // caller can read the result of either picker with one key.
                intent.putExtra("KEY_MODE_VALUE", mode);
                setResult(RESULT_OK, intent);
                break;
            case R.id.txt_taptrung:
                TextViewUtils.setTextColor(this, R.color.black, standardModeText);
                this.standardModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.colorPrimary, spotModeText);
                this.spotModeText.setTypeface(null, Typeface.BOLD);
                TextViewUtils.setTextColor(this, R.color.black, bandemModeText);
                this.bandemModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, digitalModeText);
                this.digitalModeText.setTypeface(null, Typeface.NORMAL);
                mode = 2;

                Intent intent1 = new Intent();
                intent1.putExtra("KEY_MODE_VALUE", mode);
                setResult(RESULT_OK, intent1);
                break;
            case R.id.txt_bandem:
                TextViewUtils.setTextColor(this, R.color.black, standardModeText);
                this.standardModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, spotModeText);
                this.spotModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.colorPrimary, bandemModeText);
                this.bandemModeText.setTypeface(null, Typeface.BOLD);
                TextViewUtils.setTextColor(this, R.color.black, digitalModeText);
                this.digitalModeText.setTypeface(null, Typeface.NORMAL);
                mode = 3;

                Intent intent2 = new Intent();
                intent2.putExtra("KEY_MODE_VALUE", mode);
                setResult(RESULT_OK, intent2);
                break;
            case R.id.txt_digital:
                TextViewUtils.setTextColor(this, R.color.black, standardModeText);
                this.standardModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, spotModeText);
                this.spotModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, bandemModeText);
                this.bandemModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.colorPrimary, digitalModeText);
                this.digitalModeText.setTypeface(null, Typeface.BOLD);

                mode = 4;
                Intent intent4 = new Intent();
                intent4.putExtra("KEY_MODE_VALUE", mode);
                setResult(RESULT_OK, intent4);
                break;
            // Close sets no result. setResult is only called on branches that finish at once, so
            // the caller gets RESULT_CANCELED and no data.
            case R.id.close_btn:
                break;
            // Other view ids return without finishing.
            default:
                return;
        }
        // The transition after finish uses R.anim.stay for both enter and exit.
        finish();
        overridePendingTransition(R.anim.stay, R.anim.stay);
    }
}
