/*
 * Handles the server's answer to an account login from LoginActivity. On status 1 it saves the
 * account id under USER_LOGIN_ID and the whole account as JSON under USER_LOGIN_INFO. It then
 * starts AccountActivity and finishes the login screen. Any other status, an empty body, an HTTP
 * error or a transport failure keeps the user on the login screen with a notification dialog.
 */
package app.ui.accounts;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.torberel.androidcompass.R;
import com.torberel.androidcompass.activities.accounts.AccountActivity;
import com.torberel.androidcompass.activities.accounts.LoginActivity;

import app.model.ElementInfo;
import app.model.TypeMarker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import common.core.base.shared.util.AppUtils;

/**
 * Callback class to process Login action
 *
 */
public class LoginCallback implements Callback<TypeMarker<ElementInfo>> {

    /**
     * Context for storage, strings and dialogs, and the screen replaced by the account hub on
     * success.
     */
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<TypeMarker<ElementInfo>> call, Response<TypeMarker<ElementInfo>> response) {
        if (response != null && response.isSuccessful()) {
            TypeMarker<ElementInfo> responseBody = response.body();
            Log.e("loginUser" , (new Gson()).toJson(responseBody));

            // Status 1 is the only success value. On success, data must be non-null, because its
            // index and other fields are read directly.
            if (responseBody != null && responseBody.status == 1) {
                // Signed in: keep the account for the other screens, then open the account hub.
                AppUtils.saveInt(activity, "USER_LOGIN_ID", responseBody.data.index);
                AppUtils.saveString(activity, "USER_LOGIN_INFO", new Gson().toJson(responseBody.data));
                activity.startActivity(new Intent(activity, AccountActivity.class));
                // Finishing after startActivity takes the login screen off the back stack, so back
                // from the account hub does not return to it.
                activity.finish();
            } else {
                // Refused (or no body): the server's message says why.
                AppUtils.showDialog(activity, activity.getString(R.string.notification),
                        responseBody != null ? responseBody.message : activity.getString(R.string.connection_error),
                        0, null, activity.getString(R.string.close), null);
            }

        } else {
            //show connection error.
            // No progress dialog is dismissed in this class; only the activity's string resources
            // are read.
            AppUtils.showDialog(activity,
                    activity.getString(R.string.notification),
                    this.activity.getString(R.string.connection_error),
                    0,
                    this.activity.getString(R.string.retry), this.activity.getString(R.string.close),
                    null);
        }
    }

    /**
     * Reached on network errors or a body that cannot be converted, and shows the same dialog as
     * an HTTP error.
     */
    @Override
    public void onFailure(Call<TypeMarker<ElementInfo>> call, Throwable throwable) {
        //show connection error.
        AppUtils.showDialog(activity,
                activity.getString(R.string.notification),
                this.activity.getString(R.string.connection_error),
                0,
                this.activity.getString(R.string.retry), this.activity.getString(R.string.close),
                null);
    }
}
