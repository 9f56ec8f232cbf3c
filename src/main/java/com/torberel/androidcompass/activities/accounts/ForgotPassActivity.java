/*
 * Sends a forgotten-password request for an email address. onCreate binds the back image, the
 * email field and the submit button, and routes both clicks to onClick. Submitting checks the
 * connection, validates the address with validateEmail and queues a forgotPass request. The
 * request payload, emailRequest, carries the trimmed address in symbol, and ForgotPassCallback
 * receives the reply with this activity. finishTask is a Callable whose call() finishes this
 * activity and returns null.
 */
package com.torberel.androidcompass.activities.accounts;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.model.ElementInfo;
import app.model.GenericInitializer;
import app.model.TypeMarker;
import app.network.ApiServiceProvider;
import app.ui.accounts.ForgotPassCallback;

import androidx.appcompat.app.AppCompatActivity;

import common.core.base.shared.util.AppUtils;

import com.torberel.androidcompass.R;

import java.util.concurrent.Callable;

public class ForgotPassActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Payload of the forgotPass request; only symbol is set, first by validateEmail and then again
     * by onClick.
     */
    public ElementInfo emailRequest = new ElementInfo();
    public ImageView backButton;
    public EditText emailInput;
    public Button submitButton;
    public Callable finishTask = new Callable() {
        @Override
        public Object call() {
            finish();
            return null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);
        // A missing view only prints a stack trace here. The listener block below then meets the
        // null field and catches that failure separately.
        try {
            backButton = findViewById(R.id.img_backbtn);
            emailInput = findViewById(R.id.edt_mail);
            submitButton = findViewById(R.id.btn_forgotpass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            backButton.setOnClickListener(this);
            submitButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty input fails first; otherwise the trimmed text must match the pattern. On success,
     * emailRequest.symbol gets the trimmed text.
     */
    public boolean validateEmail() {
        if (!(emailInput.getText().toString().length() > 0)) {
            emailInput.setError(getString(R.string.email_require));
            emailInput.requestFocus();
            return false;
        } else if (!(emailInput.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+"))) {
            emailInput.setError(getString(R.string.mail_error));
            emailInput.requestFocus();
            return false;
        }
        emailRequest.symbol = emailInput.getText().toString().trim();
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only the back image and the submit button registered in onCreate reach this switch.
        switch (v.getId()) {
            case R.id.img_backbtn:
                // The back image closes the screen as the system back button would.
                onBackPressed();
                break;
            case R.id.btn_forgotpass:
                // Read before validation and stored again below, trimmed as it was checked.
                String email = emailInput.getText().toString().trim();
                try {
                    // Without a network connection, validation is skipped and the connection_error
                    // dialog is shown.
                    if (AppUtils.isNetworkConnected(this)) {
                        if (validateEmail()) {
                            //tạo đối tượng request
                            //Request by Generic
                            GenericInitializer<ElementInfo> request = new GenericInitializer<>();
                            emailRequest.symbol = email;
                            request.data = emailRequest;
                            //log request lên console
                            Log.e("forgotPass", new com.google.gson.Gson().toJson(request));

                            //Gửi request lên server
                            //Response by Generic
                            retrofit2.Call<TypeMarker<ElementInfo>> res = ApiServiceProvider.getAccountService().forgotPass(AppUtils.getAuthorization(), request);
                            // ForgotPassCallback receives this activity; nothing here clears the
                            // field or closes the screen after queuing.
                            res.enqueue(new ForgotPassCallback(this));
                        }
                    } else AppUtils.showDialog(this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
                } catch (Exception e) {
                    // Any exception while validating or queuing ends in the same connection_error
                    // dialog as the offline case.
                    e.printStackTrace();
                    AppUtils.showDialog(this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
                }
                break;
        }
    }
}
