/*
 * Opens the SelectRadius screen on top of SettingActivity whenever the view it is set on is
 * clicked. The settings screen stays on the back stack beneath it.
 */
package app.ui.accounts;

import android.content.Intent;
import android.view.View;

import com.torberel.androidcompass.activities.accounts.SettingActivity;
import com.torberel.androidcompass.activities.laban.SelectRadius;

public class SettingRadiusClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingRadiusClickListener(SettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, SelectRadius.class);
        activity.startActivity(i);
    }
}
