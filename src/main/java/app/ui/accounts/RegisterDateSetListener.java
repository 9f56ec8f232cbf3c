/*
 * Writes the date picked in the registration date dialog onto the birthday button as
 * day/month/year, without leading zeros.
 */
package app.ui.accounts;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.torberel.androidcompass.activities.accounts.RegisterActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Listener to processing date set event.
 *
 */
public class RegisterDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final RegisterActivity activity;
    public final Calendar calendar;

    public RegisterDateSetListener(RegisterActivity currentActivity, Calendar c) {
        activity = currentActivity;
        calendar = c;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        // The picked numbers themselves form the pattern. Digits and slashes are not pattern
        // letters, so format returns them as written: day 5, month index 2 and year 1990 give
        // 5/3/1990.
        SimpleDateFormat sdf = new SimpleDateFormat(dayOfMonth + "/" + (month + 1) + "/" + year);
        activity.birthdayButton.setText(sdf.format(calendar.getTime()));
    }
}
