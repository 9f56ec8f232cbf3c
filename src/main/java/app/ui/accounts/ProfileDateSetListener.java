/*
 * Writes the date picked in the profile's date dialog onto the birthday button, using the
 * date_format string resource as the pattern. The Calendar is the one created by
 * ProfileBirthdateClickListener and is overwritten with each chosen date.
 */
package app.ui.accounts;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.torberel.androidcompass.R;
import com.torberel.androidcompass.activities.accounts.ProfileActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Listener to processing date set event.
 *
 */
public class ProfileDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final ProfileActivity activity;
    public final Calendar calendar;

    public ProfileDateSetListener(ProfileActivity currentActivity, Calendar c) {
        activity = currentActivity;
        calendar = c;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        Date time = calendar.getTime();
        String pattern = activity.getString(R.string.date_format);
        String format = "";
        if (time != null) {
            try {
                // An invalid pattern makes SimpleDateFormat throw; the exception is printed and
                // the button is set to an empty string.
                format = new SimpleDateFormat(pattern).format(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.birthdayButton.setText(format);
    }
}
