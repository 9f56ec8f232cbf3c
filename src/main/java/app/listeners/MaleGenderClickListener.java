/*
 * Selects male in ChonTuoiActivity. It highlights the male button, greys the female one, and sets
 * gender to 1 both on the activity and in AppUtils storage.
 */
package app.listeners;

import android.view.View;

import common.core.base.shared.util.AppUtils;

import com.torberel.androidcompass.R;
import com.torberel.androidcompass.activities.laban.ChonTuoiActivity;

public class MaleGenderClickListener implements View.OnClickListener {
    public final ChonTuoiActivity activity;

    public MaleGenderClickListener(ChonTuoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.maleButton.setBackground(activity.getResources()
            .getDrawable(R.drawable.bg_btn));
        activity.femaleButton.setBackground(activity.getResources()
            .getDrawable(R.drawable.bg_btn_grey));
        // 1 is male here and 0 is female in FemaleGenderClickListener;
        // BirthdayConfirmClickListener later reads this field.
        activity.gender = 1;
        AppUtils.saveInt(activity, "Gender", 1);
    }
}
