/*
 * Finishes the given ChangePassActivity on any click of the view it is set on, closing the screen
 * the same way the system back action does.
 */
package app.ui.accounts;

import android.view.View;

import com.torberel.androidcompass.activities.accounts.ChangePassActivity;

/**
 * Back button listener of ChangePass page
 *
 */
public class ChangePassBackListener implements View.OnClickListener {

    public final ChangePassActivity activity;

    public ChangePassBackListener(ChangePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
