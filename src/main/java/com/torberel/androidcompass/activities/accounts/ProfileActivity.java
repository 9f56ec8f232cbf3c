/*
 * Shows and edits the profile stored for the user id that AppUtils returns. onCreate looks up the
 * views, wires the update and birthday buttons, and, when the network is up, sends a getProfile
 * request whose reply ProfileLoadCallback handles. Pressing update reads the form, runs
 * validateInput, shows a non-cancelable progress dialog, and enqueues updateProfile with
 * ProfileUpdateCallback. Both requests send the same profile object wrapped in a
 * GenericInitializer, with the authorization value from AppUtils. Both requests show the same
 * connection-error dialog when there is no network or an exception is thrown.
 */
package com.torberel.androidcompass.activities.accounts;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import common.core.base.shared.util.AppUtils;

import app.model.ElementInfo;
import app.model.GenericInitializer;
import app.network.ApiServiceProvider;
import app.ui.accounts.ProfileBackListener;
import app.ui.accounts.ProfileBirthdateClickListener;
import app.ui.accounts.ProfileLoadCallback;
import app.ui.accounts.ProfileUpdateCallback;

import com.google.gson.Gson;

import com.torberel.androidcompass.R;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView emailText;
    public EditText nameEdit;
    public Button birthdayButton, updateButton;
    public RadioGroup genderGroup;
    public RadioButton maleRadio, femaleRadio;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;
    public long lastRequestTime = 0L;
    /**
     * One request body is reused by both the load and the update requests. Each request sets index
     * to the stored user id before sending.
     */
    public ElementInfo profile = new ElementInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // If a lookup throws part-way, the later fields stay null. The listener block below then
        // throws as well, and its exception is printed and swallowed.
        try {
            emailText = findViewById(R.id.txt_email);
            nameEdit = findViewById(R.id.edt_name);
            birthdayButton = findViewById(R.id.btn_birthday);
            updateButton = findViewById(R.id.btn_update);
            genderGroup = findViewById(R.id.radioGroup_Gender);
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Toolbar navigation clicks go to ProfileBackListener, because this class does not
            // override onSupportNavigateUp.
            toolbar.setNavigationOnClickListener(new ProfileBackListener(this));
            maleRadio = findViewById(R.id.radioButton_Male);
            femaleRadio = findViewById(R.id.radioButton_Female);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Init listen
        try {
            updateButton.setOnClickListener(this);
            // The birthday button's text is what validateInput later checks for a slash.
            birthdayButton.setOnClickListener(new ProfileBirthdateClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //fill current data
        try {
            // The profile is requested only with a network connection. Otherwise the same
            // connection-error dialog as in the catch below is shown.
            if (AppUtils.isNetworkConnected(ProfileActivity.this)) {
                // A raw GenericInitializer carries the profile in its data field. The reply
                // arrives asynchronously in ProfileLoadCallback, which receives this activity.
                GenericInitializer init = new GenericInitializer<>();
                profile.index = AppUtils.getUserId(ProfileActivity.this);
                init.data = profile;
                Log.e("getProfile", new Gson().toJson(init));
                ApiServiceProvider.getAccountService().getProfile(AppUtils.getAuthorization(), init)
                        .enqueue(new ProfileLoadCallback(this));
            } else {
                AppUtils.showDialog(ProfileActivity.this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
            // Any exception while building or enqueuing the request ends in the same
            // connection-error dialog as having no network.
            AppUtils.showDialog(ProfileActivity.this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_backbtn:
                onBackPressed();
                break;

            case R.id.btn_update:
                // These values are read before the network and validation checks. Gender is 1 when
                // the male button is checked and 2 otherwise, so an unchecked group would give 2,
                // but validateInput rejects that case first.
                String name = nameEdit.getText().toString();
                String birthday = birthdayButton.getText().toString();
                int gender = maleRadio.isChecked() ? 1 : 2;
                try {
                    if (AppUtils.isNetworkConnected(ProfileActivity.this)) {
                        // On failure, validateInput has already shown its own message. Nothing is
                        // sent and no progress dialog is created.
                        if(validateInput()) {
                            progressDialog = new ProgressDialog(ProfileActivity.this);
                            progressDialog.setMessage(getResources().getString(R.string.loading_txt));
                            // The dialog is shown and then made non-cancelable. It is stored in
                            // the progressDialog field instead of a local variable.
                            progressDialog.show();
                            progressDialog.setCancelable(false);

                            GenericInitializer init = new GenericInitializer<>();
                            // validateInput has already copied the same name, birthday and gender
                            // into profile. These lines set the same values again and add the user
                            // id.
                            profile.index = AppUtils.getUserId(ProfileActivity.this);
                            profile.name = name;
                            profile.summary = birthday;
                            profile.count = gender;
                            init.data = profile;
                            Log.e("updateProfile", new Gson().toJson(init));
                            ApiServiceProvider.getAccountService().updateProfile(AppUtils.getAuthorization(), init)
                                    .enqueue(new ProfileUpdateCallback(ProfileActivity.this));
                        }
                    } else {
                        AppUtils.showDialog(ProfileActivity.this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showDialog(ProfileActivity.this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
                }
                break;
        }
    }

    /**
     * Checks name, then birthday, then gender, and stops at the first failure. An empty name gets
     * an error on its field; the other two failures show a long toast. On success it copies the
     * three values into profile and returns true. For example, a filled name, birthday text
     * without a slash and male checked fails at the birthday step.
     */
    public boolean validateInput() {
        // The text is not trimmed, so a name made only of spaces passes this check.
        if (nameEdit.getText().toString().length() <= 0) {
            nameEdit.setError(getString(R.string.name_error));
            nameEdit.requestFocus();
            return false;
        } else if (!birthdayButton.getText().toString().contains("/")) {
            Toast.makeText(ProfileActivity.this, getString(R.string.birthday_error), Toast.LENGTH_LONG).show();
            return false;
        }else if (genderGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(ProfileActivity.this, getString(R.string.gender_error), Toast.LENGTH_LONG).show();
            return false;
        }
        profile.summary = birthdayButton.getText().toString();
        profile.name = nameEdit.getText().toString();
        // The gender code is 1 for male and 2 otherwise; the check above guarantees some button is
        // checked.
        profile.count = maleRadio.isChecked() ? 1 : 2;
        return true;
    }
}
