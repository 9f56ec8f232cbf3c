/*
 * Shows the signed-in user's account screen. onCreate sends the user to LoginActivity when the
 * stored user id is not above zero. Otherwise it binds the views, turns the toolbar into an up
 * button and queues a getProfile request; AccountProfileCallback handles the reply and also
 * receives the progress dialog. onClick routes taps on the three rows. Two of them open
 * ProfileActivity and ChangePassActivity. The sign-out row asks for confirmation, then clears the
 * stored login and returns to LoginActivity. The userInfo field is the request payload, and its
 * index is set from the stored id just before sending.
 */
package com.torberel.androidcompass.activities.accounts;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.model.ElementInfo;
import app.model.GenericInitializer;
import app.model.TypeMarker;
import app.network.ApiServiceProvider;
import app.ui.accounts.AccountProfileCallback;

import androidx.appcompat.app.AppCompatActivity;

import common.core.base.shared.util.AppUtils;

import com.torberel.androidcompass.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountActivity extends AppCompatActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public LinearLayout profileLayout;
    public LinearLayout changePassLayout;
    public LinearLayout signOutLayout;

    public CircleImageView profileImage;
    public TextView nameText;
    public TextView mailText;
    public TextView birthdayText;

    /**
     * Payload for the getProfile request; onCreate fills only its index before sending.
     */
    public ElementInfo userInfo = new ElementInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // When AppUtils.getUserId(this) is zero or negative, LoginActivity is started and this activity
        // finishes without binding views or sending the profile request.
        if (AppUtils.getUserId(this) <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Each try block catches on its own, so a missing view or action bar only prints a stack
        // trace. A row left null then makes setOnClickListener throw inside the next block's catch
        // instead of ending onCreate.
        try {
            profileLayout = findViewById(R.id.profile);
            changePassLayout = findViewById(R.id.changePass);
            signOutLayout = findViewById(R.id.signout);
            profileImage = findViewById(R.id.img_profile);
            nameText = findViewById(R.id.txt_name_profile);
            mailText = findViewById(R.id.txt_mail_profile);
            birthdayText = findViewById(R.id.txt_birthday_profile);
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            profileLayout.setOnClickListener(this);
            changePassLayout.setOnClickListener(this);
            signOutLayout.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Without a network connection, no request is sent and the connection_error dialog with
            // retry and close labels is shown instead.
            if (AppUtils.isNetworkConnected(this)) {
                // Shown before the request is queued and handed to AccountProfileCallback; nothing
                // in this class dismisses it.
                final ProgressDialog progress = new ProgressDialog(this);
                String message = getResources().getString(R.string.loading_txt);
                progress.setMessage(message);
                progress.show();

                //tạo đối tượng request
                //Request by Generic
                GenericInitializer<ElementInfo> request = new GenericInitializer<>();
                // The id was already checked to be above zero at the top of onCreate, and it is
                // read again here for the payload.
                userInfo.index = AppUtils.getUserId(this);
                request.data = userInfo;

                //log request lên console
                Log.e("getProfile", new com.google.gson.Gson().toJson(request));

                //Gửi request lên server
                //Response by Generic
                retrofit2.Call<TypeMarker<ElementInfo>> res = ApiServiceProvider.getAccountService().getProfile(AppUtils.getAuthorization(), request);
                // enqueue returns at once, so onCreate ends with the progress dialog still showing
                // and the reply arrives later on AccountProfileCallback.
                res.enqueue(new AccountProfileCallback(this, progress));
            } else AppUtils.showDialog(this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
        } catch (Exception e) {
            // Any exception while building or queuing the request ends in the same
            // connection_error dialog as the offline case.
            e.printStackTrace();
            AppUtils.showDialog(this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the system back button, and returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Only the three rows registered in onCreate reach this switch; any other id matches no
        // case and does nothing.
        switch (v.getId()) {
            case R.id.profile:
                intent = new Intent(this, ProfileActivity.class);
                startActivity(intent);
                break;
            case R.id.changePass:
                intent = new Intent(this, ChangePassActivity.class);
                startActivity(intent);
                break;
            case R.id.signout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("");
                builder.setMessage("Quý khách có thực sự muốn đăng xuất?");
                // Not cancelable, so the dialog closes only through one of its two buttons.
                builder.setCancelable(false);

                CharSequence positiveText = "Đăng xuất";
                DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sign-out is local only. The stored login string is emptied, the stored
                        // id is set to 0, and no server request is made.
                        AppUtils.saveString(AccountActivity.this, "USER_LOGIN_INFO", "");
                        AppUtils.saveInt(AccountActivity.this, "USER_LOGIN_ID", 0);
                        Intent intent = new Intent(AccountActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // Finishing here removes the account screen, so going back from
                        // LoginActivity does not return to it.
                        finish();
                    }
                };
                CharSequence negativeText = "Quay lại    ";
                DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only closes the dialog; the stored login data is left as it was.
                        dialog.dismiss();
                    }
                };
                builder.setPositiveButton(positiveText, positiveListener).setNegativeButton(negativeText, negativeListener).create().show();
                break;
        }
    }
}
