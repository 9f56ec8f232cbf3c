/*
 * Shows four mode entries, highlights the one named by the "type_mode" launch extra, and closes
 * with the user's choice when an entry is tapped. onCreate binds the four text entries and the
 * close button, then styles the entry given by the mode field. onClick restyles the entries for
 * the tapped one, sets mode to a value from 1 to 4, and returns it as an int result extra under
 * KEY_MODE_VALUE with RESULT_OK before finishing. The close button finishes without setting a
 * result. Entries 1 to 4 are txt_tieuchuan, txt_taptrung, txt_bandem and txt_digital, in that
 * order.
 */
package com.torberel.androidcompass.activities.laban;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.core.base.shared.util.TextViewUtils;

import com.torberel.androidcompass.R;

/**
 * The activity is the one click listener for all five views, so onClick tells them apart by view
 * id.
 */
public class SelectModeCamera extends AppCompatActivity implements View.OnClickListener {

    public ImageButton closeButton;
    public TextView standardModeText, spotModeText, bandemModeText, digitalModeText;

    /**
     * Key of the int extra placed in the result Intent. It is package-private, so callers in this
     * package can read the result with it. SelectRadius uses a literal with the same text.
     */
    final static String KEY_MODE_VALUE = "KEY_MODE_VALUE";

    /**
     * Selected entry, from 1 to 4. It starts at 1, so a launch without "type_mode" highlights
     * txt_tieuchuan. A tap overwrites it just before it is returned.
     */
    public int mode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_mode_camera);

        this.closeButton = findViewById(R.id.close_btn);
        this.standardModeText = findViewById(R.id.txt_tieuchuan);
        this.spotModeText = findViewById(R.id.txt_taptrung);
        this.bandemModeText = findViewById(R.id.txt_bandem);
        this.digitalModeText = findViewById(R.id.txt_digital);

        this.closeButton.setOnClickListener(this);
        this.standardModeText.setOnClickListener(this);
        this.bandemModeText.setOnClickListener(this);
        this.digitalModeText.setOnClickListener(this);
        this.spotModeText.setOnClickListener(this);

        // Any int is accepted here. A value outside 1 to 4 is kept and reaches the default branch
        // below.
        Intent intent = getIntent();
        if (intent.hasExtra("type_mode")) {
            mode = intent.getIntExtra("type_mode", 1);
        }

        // Cases 1 to 3 style three entries and then break, so the shared lines after the switch
        // set the digital entry to black and normal. Case 4 styles all four entries itself and
        // returns, so those lines do not undo its highlight. Example: type_mode 3 makes txt_bandem
        // colorPrimary and bold and leaves the other three black and normal.
        switch (mode) {
            case 1:
                TextViewUtils.setTextColor(this, R.color.colorPrimary, standardModeText);
                this.standardModeText.setTypeface(null, Typeface.BOLD);
                TextViewUtils.setTextColor(this, R.color.black, spotModeText);
                this.spotModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, bandemModeText);
                this.bandemModeText.setTypeface(null, Typeface.NORMAL);
                break;
            case 2:
                TextViewUtils.setTextColor(this, R.color.black, standardModeText);
                this.standardModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.colorPrimary, spotModeText);
                this.spotModeText.setTypeface(null, Typeface.BOLD);
                TextViewUtils.setTextColor(this, R.color.black, bandemModeText);
                this.bandemModeText.setTypeface(null, Typeface.NORMAL);
                break;
            case 3:
                TextViewUtils.setTextColor(this, R.color.black, standardModeText);
                this.standardModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, spotModeText);
                this.spotModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.colorPrimary, bandemModeText);
                this.bandemModeText.setTypeface(null, Typeface.BOLD);
                break;
            case 4:
                TextViewUtils.setTextColor(this, R.color.black, standardModeText);
                this.standardModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, spotModeText);
                this.spotModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.black, bandemModeText);
                this.bandemModeText.setTypeface(null, Typeface.NORMAL);
                TextViewUtils.setTextColor(this, R.color.colorPrimary, digitalModeText);
                this.digitalModeText.setTypeface(null, Typeface.BOLD);
                return;
            // Any other mode returns without restyling, so all four entries keep the look set by
            // the layout.
            default:
                return;
        }

        // Reached only from cases 1 to 3.
        TextViewUtils.setTextColor(this, R.color.black, digitalModeText);
        this.digitalModeText.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public void onClick(View v) {
        // Each entry branch first restyles all four entries so that only the tapped one is
        // colorPrimary and bold. It then records the mode and sets the result before falling
        // through to finish.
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

                // Example: a tap on txt_tieuchuan hands the caller RESULT_OK with 1 under
                // KEY_MODE_VALUE.
                Intent intent = new Intent();
                intent.putExtra(KEY_MODE_VALUE, mode);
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
                intent1.putExtra(KEY_MODE_VALUE, mode);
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
                intent2.putExtra(KEY_MODE_VALUE, mode);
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
                intent4.putExtra(KEY_MODE_VALUE, mode);
                setResult(RESULT_OK, intent4);
                break;
            // Close sets no result. setResult is only called on branches that finish right away,
            // so the activity ends with the platform default RESULT_CANCELED and no data.
            case R.id.close_btn:
                break;
            // Clicks from any other view return without finishing.
            default:
                return;
        }

        // Both the enter and exit animations of this closing transition are R.anim.stay.
        finish();
        overridePendingTransition(R.anim.stay, R.anim.stay);
    }

}
