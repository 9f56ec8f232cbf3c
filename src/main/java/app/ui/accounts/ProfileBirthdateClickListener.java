/*
 * Opens a birthday date picker for the profile. The picker starts at the day/month/year already on
 * the button, or at today's day and month eighteen years back. Future dates are blocked.
 * ProfileDateSetListener gets the Calendar made here and writes the chosen date back.
 */
package app.ui.accounts;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.SystemClock;
import android.view.View;

import com.torberel.androidcompass.activities.accounts.ProfileActivity;

import java.util.Calendar;

/**
 * Listener of click event on birthdate button.
 *
 */
public class  ProfileBirthdateClickListener implements View.OnClickListener {

    public final ProfileActivity activity;

    public ProfileBirthdateClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks within 1000 ms of the last accepted one are ignored. If a click was accepted at
        // 5000 ms, a click at 5600 returns and one at 6000 opens the picker.
        if (SystemClock.elapsedRealtime() - activity.lastRequestTime < 1000) {
            return;
        }
        activity.lastRequestTime = SystemClock.elapsedRealtime();

        ProfileActivity me = this.activity;
        if (me == null) { throw null;}
        Calendar c = Calendar.getInstance();

        int mYear = c.get(Calendar.YEAR) - 18;
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        if (me.birthdayButton.getText().toString().contains("/")) {
            String[] datePart = me.birthdayButton.getText().toString().split("/");
            if (datePart.length == 3) {
                mYear = Integer.parseInt(datePart[2]);
                // Calendar months start at 0, so a month part of 3 becomes index 2.
                mMonth = Integer.parseInt(datePart[1]) - 1;
                mDay = Integer.parseInt(datePart[0]);
            }
        }

        DatePickerDialog dialog = new DatePickerDialog(me, AlertDialog.THEME_HOLO_LIGHT, new ProfileDateSetListener(me, c), mYear, mMonth, mDay);
        // Scroll to specific date
        dialog.getDatePicker().updateDate(mYear, mMonth, mDay);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        // Show date dialog
        dialog.show();
    }
}
