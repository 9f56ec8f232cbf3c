/*
 * Handles the server's answer to a password change from ChangePassActivity. On status 1 it stores
 * the returned account as JSON under USER_LOGIN_INFO, toasts the server message and closes the
 * screen. Any other status, an empty body, an HTTP error or a transport failure leaves the screen
 * open with a notification dialog. The activity's own progressDialog is dismissed on every path,
 * so it must exist before the request is sent.
 */
package app.ui.accounts;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torberel.androidcompass.R;
import com.torberel.androidcompass.activities.accounts.ChangePassActivity;

import app.model.ElementInfo;
import app.model.TypeMarker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import common.core.base.shared.util.AppUtils;

/**
 * Callback class to process HttpRequest result.
 *
 */
public class ChangePassCallback implements Callback<TypeMarker<ElementInfo>> {

    /**
     * Supplies progressDialog, the context for storage, strings and dialogs, and the screen to
     * finish on success.
     */
    public final ChangePassActivity activity;

    public ChangePassCallback(ChangePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<TypeMarker<ElementInfo>> call, Response<TypeMarker<ElementInfo>> response) {
        // As in onFailure, the activity's progress dialog is dismissed before any branch runs.
        activity.progressDialog.dismiss();
        if (response != null && response.isSuccessful()) {
            TypeMarker<ElementInfo> responseBody = response.body();
            Log.e("changePass" , (new Gson()).toJson(responseBody));

            // Status 1 is the only success value; with any other, such as 0, the form stays open
            // and data is not read.
            if (responseBody != null && responseBody.status == 1) {
                // Changed: the stored account is kept in step and the form closes.
                AppUtils.saveString(activity, "USER_LOGIN_INFO", new Gson().toJson(responseBody.data));
                // The toast is made with the activity just before it finishes; a toast stays
                // visible after its screen closes.
                Toast.makeText(activity, responseBody.message, Toast.LENGTH_LONG).show();
                activity.finish();
            } else {
                // Refused (or no body): the server's message says why.
                AppUtils.showDialog(activity, activity.getString(R.string.notification),
                        responseBody != null ? responseBody.message : activity.getString(R.string.connection_error),
                        0, null, activity.getString(R.string.close), null);
            }

        } else {
            //show connection error.
            AppUtils.showDialog(activity,
                    activity.getString(R.string.notification),
                    this.activity.getString(R.string.connection_error),
                    0,
                    this.activity.getString(R.string.retry), this.activity.getString(R.string.close),
                    null);
        }
    }

    @Override
    public void onFailure(Call<TypeMarker<ElementInfo>> call, Throwable throwable) {
        // Network errors and bodies that cannot be converted arrive here; nothing is stored and
        // the screen stays open.
        activity.progressDialog.dismiss();
        //show connection error.
        AppUtils.showDialog(activity,
                activity.getString(R.string.notification),
                this.activity.getString(R.string.connection_error),
                0,
                this.activity.getString(R.string.retry), this.activity.getString(R.string.close),
                null);
    }
}
