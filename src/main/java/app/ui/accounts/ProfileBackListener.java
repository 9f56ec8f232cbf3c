/*
 * Finishes the given ProfileActivity on any click of the view it is set on, closing the profile
 * screen without saving anything.
 */
package app.ui.accounts;

import android.view.View;

import com.torberel.androidcompass.activities.accounts.ProfileActivity;

/**
 * Back button listener of Profile page.
 *
 */
public class ProfileBackListener implements View.OnClickListener {

    public final ProfileActivity activity;

    public ProfileBackListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
