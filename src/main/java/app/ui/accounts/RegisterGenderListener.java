/*
 * Records the chosen gender on RegisterActivity as genderChoice whenever the radio group's
 * selection changes: 1 for the male button, 2 for the female one.
 */
package app.ui.accounts;

import android.widget.RadioGroup;

import com.torberel.androidcompass.R;
import com.torberel.androidcompass.activities.accounts.RegisterActivity;

/**
 * Gender radio button listener class of Register Activity.
 *
 */
public class RegisterGenderListener implements RadioGroup.OnCheckedChangeListener {

    public final RegisterActivity activity;

    public RegisterGenderListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, including -1 when the selection is cleared, leaves genderChoice at its
        // previous value.
        switch (checkedId) {
            case R.id.radioBtn_Male:
                activity.genderChoice = 1;
                break;
            case R.id.radioBtn_Female:
                activity.genderChoice = 2;
                break;
        }
    }
}
