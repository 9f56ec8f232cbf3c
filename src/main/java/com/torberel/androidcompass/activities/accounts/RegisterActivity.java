/*
 * Collects registration details, validates them and sends them to the account service. onCreate
 * looks up the views, sets this activity as click listener for back, login, policy and register,
 * and gives birthday and gender their own listeners. onClick closes the screen on back, opens
 * LoginActivity and closes this screen on login, and opens PolicyActivity on top on policy. On
 * register it runs validateInput, which fills the shared user object. It then wraps that object in
 * a GenericInitializer and enqueues registerUser, with RegisterCallback handling the reply.
 */
package com.torberel.androidcompass.activities.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import common.core.base.shared.util.AppUtils;

import app.model.ElementInfo;
import app.model.GenericInitializer;
import app.network.ApiServiceProvider;
import app.ui.accounts.RegisterBirthdateClickListener;
import app.ui.accounts.RegisterCallback;
import app.ui.accounts.RegisterGenderListener;

import com.google.gson.Gson;

import com.torberel.androidcompass.R;

import java.util.concurrent.Callable;

/**
 * Registration form. The request goes out only with a network connection and when every field check
 * passes.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;
    public TextView loginText, policyText;
    public CheckBox agreeCheckBox;
    public RadioGroup genderGroup;
    public EditText nameEdit,emailEdit,passwordEdit,confirmPasswordEdit;
    public Button birthdayButton, registerButton;

    public long lastRequestTime = 0L;
    public int genderChoice ;
    /**
     * Within this class, only validateInput fills this object, and only when every check passes.
     * The register branch sends it right after.
     */
    public ElementInfo user = new ElementInfo();
    /**
     * Closes this activity when called and returns null as its result.
     */
    public Callable finishCallback = new Callable() {
        @Override
        public Object call() {
            finish();
            return null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        try {
            //Declare Input
            nameEdit = findViewById(R.id.edt_name);
            passwordEdit = findViewById(R.id.edt_pass);
            confirmPasswordEdit = findViewById(R.id.edt_confirm_pass);
            emailEdit = findViewById(R.id.edt_mail);
            genderGroup = findViewById(R.id.radioGroup_Gender);
            agreeCheckBox = findViewById(R.id.checkbox_agree);

            //Declare button
            backButton = findViewById(R.id.img_backbtn);
            registerButton = findViewById(R.id.btn_register);
            birthdayButton = findViewById(R.id.btn_birthday);
            loginText = findViewById(R.id.tvLogin);
            policyText = findViewById(R.id.tvPolicy);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Init listen
        try {
            backButton.setOnClickListener(this);
            loginText.setOnClickListener(this);
            policyText.setOnClickListener(this);
            registerButton.setOnClickListener(this);
            birthdayButton.setOnClickListener(new RegisterBirthdateClickListener(this));
            genderGroup.setOnCheckedChangeListener(new RegisterGenderListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_backbtn:
                finish();
                break;
            case R.id.tvLogin:
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                // Calling finish after starting login removes this form from the back stack. The
                // policy case does not finish, so back returns here.
                finish();
                break;
            case R.id.tvPolicy:
                startActivity(new Intent(RegisterActivity.this, PolicyActivity.class));
                break;
            case R.id.btn_register:
                try {
                    if (AppUtils.isNetworkConnected(RegisterActivity.this)) {
                        // The network check runs first, so with no connection the error dialog
                        // appears even when the fields are invalid.
                        if ( !validateInput() ) return;
                        GenericInitializer init = new GenericInitializer();
                        init.data = user;
                        Log.e("registUser", new Gson().toJson(init));
                        ApiServiceProvider.getAccountService().registerUser(AppUtils.getAuthorization(), init)
                                .enqueue(new RegisterCallback(this));
                    } else {
                        AppUtils.showDialog(RegisterActivity.this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from validating, building or enqueuing the request ends in the
                    // connection-error dialog.
                    AppUtils.showDialog(RegisterActivity.this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: name, password, confirmation,
     * email, birthday, gender, agreement. Failing text fields get an error and focus. The last
     * three failures show a long toast. On success the values are copied into user and true is
     * returned.
     */
    public boolean validateInput() {
        if ( nameEdit.getText().toString().length() <= 0) {
            nameEdit.setError(getString(R.string.name_error));
            nameEdit.requestFocus();
            return false;
        } else if ( passwordEdit.getText().toString().length() <= 0
                || !passwordEdit.getText().toString().trim().matches("^.{6,}$")) {
            if (passwordEdit.getText().toString().length() <= 0) passwordEdit.setError(getString(R.string.pass_null_error));
            else passwordEdit.setError(getString(R.string.pass_error));
            passwordEdit.requestFocus();
            return false;
        } else if (confirmPasswordEdit.getText().toString().length() <= 0) {
            confirmPasswordEdit.setError(getString(R.string.cfpass_require));
            confirmPasswordEdit.requestFocus();
            return false;
        } else if (!confirmPasswordEdit.getText().toString().equals(passwordEdit.getText().toString())) {
            confirmPasswordEdit.setError(getString(R.string.cfpass_error));
            confirmPasswordEdit.requestFocus();
            return false;
        } else if (emailEdit.getText().toString().length() <= 0) {
            emailEdit.setError(getString(R.string.email_require));
            emailEdit.requestFocus();
            return false;
        }  else if (!emailEdit.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
            emailEdit.setError(getString(R.string.mail_error));
            emailEdit.requestFocus();
            return false;
        }else if (!birthdayButton.getText().toString().contains("/")) {
            Toast.makeText(RegisterActivity.this, getString(R.string.birthday_error), Toast.LENGTH_LONG).show();
            return false;
        } else if (genderGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(RegisterActivity.this, getString(R.string.gender_error), Toast.LENGTH_LONG).show();
            return false;
        } else if (!agreeCheckBox.isChecked()) {
            Toast.makeText(RegisterActivity.this, getString(R.string.agree_error), Toast.LENGTH_LONG).show();
            return false;
        }
        user.name = nameEdit.getText().toString();
        user.password = passwordEdit.getText().toString().trim();
        // The trimmed email is stored in symbol, and the birthday button text is stored in
        // summary.
        user.symbol = emailEdit.getText().toString().trim();
        user.summary = birthdayButton.getText().toString();
        int id = genderGroup.getCheckedRadioButtonId();
        // The gender code is 1 when the checked id is radioBtn_Male and 2 for any other checked
        // id.
        user.count = id == R.id.radioBtn_Male ? 1:2;
        return true;
    }
}
