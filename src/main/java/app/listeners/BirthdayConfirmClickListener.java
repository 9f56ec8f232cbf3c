/*
 * Confirms the date and gender chosen on ChonTuoiActivity. It builds a day/month/year string from
 * the picker indices and stores it with the gender through AppUtils. It then either opens
 * LaBanTheoTuoiActivity or returns both values to the caller, depending on fromDetail.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import common.core.base.shared.util.AppUtils;

import com.torberel.androidcompass.activities.laban.ChonTuoiActivity;
import com.torberel.androidcompass.activities.laban.LaBanTheoTuoiActivity;

public class BirthdayConfirmClickListener implements View.OnClickListener {
    public final ChonTuoiActivity activity;

    public BirthdayConfirmClickListener(ChonTuoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Indices are zero-based and the year index counts from 1900, so day 4, month 2 and year
        // 90 give "5/3/1990", with no zero padding.
        var birthday = (activity.selectedDayIndex + 1) +
            "/" + (activity.selectedMonthIndex + 1) + "/" +
            (activity.selectedYearIndex + 1900);
        AppUtils.saveString(activity, "Birthday", birthday);
        AppUtils.saveInt(activity, "Gender", activity.gender);
        AppUtils.saveInt(activity, "BirthdayFirst", 1);

        // fromDetail 0 opens the compass screen with type 3; any other value hands birthday and
        // gender back as RESULT_OK and closes this screen.
        if (activity.fromDetail == 0) {
            var intent = new Intent(activity,
                LaBanTheoTuoiActivity.class);
            intent.putExtra("KEY_TYPE_COMPASS", 3);
            intent.putExtra("KEY_GENDER", activity.gender);
            intent.putExtra("KEY_BIRTHDAY", birthday);
            activity.startActivity(intent);
        } else {
            var returnIntent = new Intent();
            returnIntent.putExtra("KEY_BIRTHDAY", birthday);
            returnIntent.putExtra("KEY_GENDER", activity.gender);
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
        }
    }
}
