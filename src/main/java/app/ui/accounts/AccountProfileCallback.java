/*
 * Loads the account hub's profile into AccountActivity. The progress dialog passed in is dismissed
 * on every outcome. A body with status 1 fills the name, e-mail and birthday text views. Any other
 * status, an empty body, an HTTP error or a transport failure shows a notification dialog instead,
 * and the views keep their current text.
 */
package app.ui.accounts;

import android.app.ProgressDialog;
import android.util.Log;

import com.google.gson.Gson;
import com.torberel.androidcompass.R;
import com.torberel.androidcompass.activities.accounts.AccountActivity;

import app.model.ElementInfo;
import app.model.TypeMarker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import common.core.base.shared.util.AppUtils;

/**
 * Callback class after making request to load profile
 *
 */
public class AccountProfileCallback implements Callback<TypeMarker<ElementInfo>> {

    /**
     * Supplies the nameText, mailText and birthdayText views that get filled, and is the context
     * for strings and dialogs.
     */
    public final AccountActivity accountActivity;
    /**
     * Progress dialog owned by the caller; this class only dismisses it.
     */
    public final ProgressDialog progressDialog;

    public AccountProfileCallback(AccountActivity accountActivity, ProgressDialog progressDialog) {
        this.accountActivity = accountActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<TypeMarker<ElementInfo>> call, Response<TypeMarker<ElementInfo>> response) {
        // Dismissing before the branch closes the dialog on every response path, including both
        // error dialogs below.
        progressDialog.dismiss();
        if (response != null && response.isSuccessful()) {
            TypeMarker<ElementInfo> responseBody = response.body();
            Log.e("getProfile" , (new Gson()).toJson(responseBody));

            // Status 1 is the only success value, such as against 0. On success, data must be
            // non-null, because its name, symbol and summary are read without a check.
            if (responseBody != null && responseBody.status == 1) {
                // The hub shows the account's name, e-mail and birthday.
                accountActivity.nameText.setText(responseBody.data.name);
                accountActivity.mailText.setText(responseBody.data.symbol);
                accountActivity.birthdayText.setText(responseBody.data.summary);
            } else {
                // Refused (or no body): the server's message says why.
                AppUtils.showDialog(accountActivity, accountActivity.getString(R.string.notification),
                        responseBody != null ? responseBody.message : accountActivity.getString(R.string.connection_error),
                        0, null, accountActivity.getString(R.string.close), null);
            }

        } else {
            //show connection error.
            AppUtils.showDialog(accountActivity,
                    accountActivity.getString(R.string.notification),
                    accountActivity.getString(R.string.connection_error),
                    0,
                    accountActivity.getString(R.string.retry), accountActivity.getString(R.string.close),
                    null);
        }
    }

    /**
     * Network errors and bodies that cannot be converted arrive here rather than in onResponse, so
     * the dialog is dismissed here too.
     */
    @Override
    public void onFailure(Call<TypeMarker<ElementInfo>> call, Throwable throwable) {
        progressDialog.dismiss();
        //show connection error.
        AppUtils.showDialog(accountActivity,
                accountActivity.getString(R.string.notification),
                accountActivity.getString(R.string.connection_error),
                0,
                accountActivity.getString(R.string.retry), accountActivity.getString(R.string.close),
                null);
    }
}
