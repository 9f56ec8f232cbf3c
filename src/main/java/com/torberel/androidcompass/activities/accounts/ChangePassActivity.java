/*
 * Lets a signed-in user change the password. onCreate binds the three text fields and the button,
 * and sends the toolbar's navigation click to ChangePassBackListener. A click on the button first
 * checks the connection, then runs validateForm, which copies the old and new passwords into
 * userInfo. It then adds the stored user id and queues a changePass request whose reply goes to
 * ChangePassCallback. A non-cancelable progress dialog is shown while the request is in flight and
 * is kept in the public progressDialog field.
 */
package com.torberel.androidcompass.activities.accounts;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.model.ElementInfo;
import app.model.GenericInitializer;
import app.model.TypeMarker;
import app.network.ApiServiceProvider;
import app.ui.accounts.ChangePassBackListener;
import app.ui.accounts.ChangePassCallback;

import androidx.appcompat.app.AppCompatActivity;

import common.core.base.shared.util.AppUtils;

import com.torberel.androidcompass.R;

public class ChangePassActivity extends AppCompatActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public EditText oldPassInput;
    public EditText newPassInput;
    public EditText confirmPassInput;
    public Button changePassButton;
    /**
     * Null until the first valid submit; each valid submit replaces it with a new dialog.
     */
    public ProgressDialog progressDialog;

    /**
     * Payload shared by validateForm and onClick: validateForm fills the two passwords and onClick
     * adds the index.
     */
    public ElementInfo userInfo = new ElementInfo();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        try {
            oldPassInput = findViewById(R.id.edt_oldpass);
            newPassInput = findViewById(R.id.edt_newpass);
            confirmPassInput = findViewById(R.id.edt_confirm_pass);
            changePassButton = findViewById(R.id.btn_changepass);
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new ChangePassBackListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            changePassButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order and stop at the first failure, which gets the error text and focus. The
     * old password only has to be non-empty, and spaces count toward that.
     */
    public boolean validateForm() {
        if (oldPassInput.getText().toString().length() <= 0) {
            oldPassInput.setError(getString(R.string.pass_null_error));
            oldPassInput.requestFocus();
            return false;
        } else if (!newPassInput.getText().toString().trim().matches("^.{6,}$")) {
            newPassInput.setError(getString(R.string.pass_error));
            newPassInput.requestFocus();
            return false;
        } else if (confirmPassInput.getText().toString().length() <= 0) {
            confirmPassInput.setError(getString(R.string.cfpass_require));
            confirmPassInput.requestFocus();
            return false;
        } else if (!confirmPassInput.getText().toString().equals(newPassInput.getText().toString())) {
            confirmPassInput.setError(getString(R.string.cfpass_error));
            confirmPassInput.requestFocus();
            return false;
        }
        // Both passwords are stored trimmed, after all checks have passed.
        userInfo.password = oldPassInput.getText().toString().trim();
        userInfo.newPassword = newPassInput.getText().toString().trim();
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_backbtn:
                onBackPressed();
                break;
            case R.id.btn_changepass:
                try {
                    if (AppUtils.isNetworkConnected(this)) {
                        // Validation runs only with a network connection; without one, no
                        // field errors are shown.
                        if (validateForm()) {
                            // Made non-cancelable just after show(), so the user cannot dismiss it
                            // while the request runs.
                            progressDialog = new ProgressDialog(this);
                            String message = getResources().getString(R.string.loading_txt);
                            progressDialog.setMessage(message);
                            progressDialog.show();
                            progressDialog.setCancelable(false);
                            //tạo đối tượng request
                            //Request by Generic
                            GenericInitializer<ElementInfo> request = new GenericInitializer<>();
                            // The stored user id is copied into the payload each time a request is
                            // sent.
                            userInfo.index = AppUtils.getUserId(this);
                            request.data = userInfo;

                            //log request lên console
                            Log.e("changePass", new com.google.gson.Gson().toJson(request));

                            //Gửi request lên server
                            //Response by Generic
                            retrofit2.Call<TypeMarker<ElementInfo>> res = ApiServiceProvider.getAccountService().changePass(AppUtils.getAuthorization(), request);
                            // Queued asynchronously, so onClick returns with the dialog showing;
                            // ChangePassCallback receives this activity to act on the reply.
                            res.enqueue(new ChangePassCallback(this));
                        }
                    } else AppUtils.showDialog(this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
                } catch (Exception e) {
                    // Any exception from validation, dialog setup or queuing ends in the
                    // connection_error dialog.
                    e.printStackTrace();
                    AppUtils.showDialog(this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
                }
                break;
            default:
                break;
        }
    }
}
