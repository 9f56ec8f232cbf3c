/*
 * Signs a user in with email and password, Google or Facebook. onCreate binds the form, builds a
 * GoogleApiClient set up for sign-in, and gives the hidden Facebook LoginButton a callback manager
 * and a LoginAuthCallback. The login button validates the form and queues loginUser. The Google
 * button starts a sign-in intent with request code 1; onActivityResult then fills userInfo.name
 * and userInfo.symbol from the returned account and calls loginWithAccount, which queues
 * openLogin. Both server replies end in LoginCallback, and userInfo is the one payload every path
 * writes into.
 */
package com.torberel.androidcompass.activities.accounts;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.model.ElementInfo;
import app.model.GenericInitializer;
import app.model.TypeMarker;
import app.network.ApiServiceProvider;
import app.ui.accounts.LoginAuthCallback;
import app.ui.accounts.LoginCallback;

import androidx.appcompat.app.AppCompatActivity;

import c.b.p0.t;
import common.core.base.shared.util.AppUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.LifecycleActivity;
import com.torberel.androidcompass.R;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Created in onCreate and cast back to CallbackManagerImpl in onActivityResult, which needs it
     * to be non-null.
     */
    public CallbackManager callbackManager;
    public Toolbar toolbar;
    public EditText emailInput;
    public EditText passwordInput;
    public Button loginButton;
    public Button facebookButton;
    public Button googleButton;
    public LoginButton fbLoginButton;
    public TextView registerText;
    public TextView forgotPassText;
    /**
     * Built at the end of the Google block in onCreate; it stays null if anything in that block
     * throws.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Shared payload for loginUser and openLogin. The form and Google paths both write its symbol,
     * so whichever ran last decides what is sent.
     */
    public ElementInfo userInfo = new ElementInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.q(getApplicationContext());
        setContentView(R.layout.activity_login);
        try {
            emailInput = findViewById(R.id.edt_mail);
            passwordInput = findViewById(R.id.edt_pass);
            loginButton = findViewById(R.id.btn_login);
            facebookButton = findViewById(R.id.btn_lg_facebook);
            fbLoginButton = findViewById(R.id.btn_fb_gone);
            googleButton = findViewById(R.id.btn_lg_google);
            registerText = findViewById(R.id.clk_regist);
            forgotPassText = findViewById(R.id.clk_forgetpass);
            /* GOOGLE SIGN IN */
            GoogleSignInOptions defaultOptions = GoogleSignInOptions.q;
            t.d_2.o(defaultOptions);
            // The scope set is a new HashSet copied from the default options, so the additions and
            // removal below do not touch the default object.
            HashSet scopes = new HashSet<>(defaultOptions.c_4);
            boolean serverAuthCodeRequested = defaultOptions.f;
            boolean forceCodeForRefreshToken = defaultOptions.g;
            boolean idTokenRequested = defaultOptions.e;
            String serverClientId = defaultOptions.h;
            Account account = defaultOptions.d;
            String hostedDomain = defaultOptions.i;
            Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.g(defaultOptions.j);
            String logSessionId = defaultOptions.k;
            // One scope is always added. When both p and o are present, o is dropped, and n is
            // added only under the ID-token condition that follows.
            scopes.add(GoogleSignInOptions.m);
            if (scopes.contains(GoogleSignInOptions.p) && scopes.contains(GoogleSignInOptions.o)) {
                scopes.remove(GoogleSignInOptions.o);
            }
            if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                scopes.add(GoogleSignInOptions.n);
            }
            // The new options reuse every value read from the defaults except the scopes, which
            // are passed as a new ArrayList built from the adjusted set.
            GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, idTokenRequested,
                    serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
            // The builder's fields are assigned directly rather than through its methods. The
            // options are stored in its map under the sign-in Api, and the list that Api returns
            // for these options is added to both of its lists before the client is built.
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            LifecycleActivity activityHolder = new LifecycleActivity(this);
            t.d_2.e(true, "clientId must be non-negative");
            builder.i = 0;
            builder.j = this;
            builder.h = activityHolder;
            Api signInApi = Auth.e;
            t.d_2.p(signInApi, "Api must not be null");
            t.d_2.p(gso, "Null options are not permitted for this Api");
            builder.g.put(signInApi, gso);
            List apiScopes = signInApi.a.a(gso);
            builder.b.addAll(apiScopes);
            builder.a.addAll(apiScopes);
            // Any exception in this block leaves googleApiClient null; the view lookups come
            // first, so they are already bound by then.
            this.googleApiClient = builder.a();
            /*        END         */
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            loginButton.setOnClickListener(this);
            googleButton.setOnClickListener(this);
            facebookButton.setOnClickListener(this);
            registerText.setOnClickListener(this);
            forgotPassText.setOnClickListener(this);
            /* FACEBOOK LOGIN */
            CallbackManagerImpl manager = (CallbackManagerImpl) (callbackManager = new CallbackManagerImpl());
            // The hidden fbLoginButton receives the manager and a LoginAuthCallback for this
            // activity; its click is triggered from the visible facebookButton.
            fbLoginButton.i(manager, new LoginAuthCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow finishes the activity directly instead of calling onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends whatever userInfo holds at call time as an openLogin request; onActivityResult fills
     * name and symbol just before calling it. This path shows no progress dialog and runs no form
     * validation.
     */
    public void loginWithAccount(final String mode) {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                //tạo đối tượng request
                //Request by Generic
                GenericInitializer<ElementInfo> request = new GenericInitializer<>();
                request.data = userInfo;
                //log request lên console
                Log.e("openLogin", new com.google.gson.Gson().toJson(request));
                //Gửi request lên server
                //Response by Generic
                retrofit2.Call<TypeMarker<ElementInfo>> res = ApiServiceProvider.getAccountService().openLogin(AppUtils.getAuthorization(), request);
                res.enqueue(new Callback<TypeMarker<ElementInfo>>() {
                    @Override
                    public void onResponse(retrofit2.Call<TypeMarker<ElementInfo>> call, Response<TypeMarker<ElementInfo>> response) {
                        // Only a non-null response with isSuccessful() true and a body is handled
                        // here; every other response falls through to the dialog.
                        if (response != null && response.isSuccessful()) {
                            TypeMarker<ElementInfo> body = response.body();
                            // The body is logged before the null check, so an empty body is logged
                            // as JSON null and then reaches the dialog below.
                            Log.e("openLogin", new com.google.gson.Gson().toJson(body));
                            if (body != null) {
                                // Answered as a login is: LoginCallback signs in or shows the refusal.
                                new LoginCallback(LoginActivity.this).onResponse(call, response);
                                return;
                            }
                        }
                        AppUtils.showDialog(LoginActivity.this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<TypeMarker<ElementInfo>> call, Throwable throwable) {
                        // A transport failure gets the same connection_error dialog as an
                        // unsuccessful or empty response.
                        AppUtils.showDialog(LoginActivity.this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
                    }
                });
            } else AppUtils.showDialog(this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);

        } catch (Exception e) {
            // Any exception while building or queuing the request shows the connection_error
            // dialog.
            e.printStackTrace();
            AppUtils.showDialog(this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
        }
    }

    /**
     * Checks stop at the first failure, which gets the error text and focus. The email is trimmed
     * for the pattern and when stored, so "   " passes the empty check and then fails the pattern, which is
     * the same rule as in ForgotPassActivity. The password only has to be non-empty, and spaces
     * count.
     */
    public boolean validateLoginInput() {
        if (emailInput.getText().toString().length() <= 0) {
            emailInput.setError(getString(R.string.email_require));
            emailInput.requestFocus();
            return false;
        } else if (!(emailInput.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+"))) {
            emailInput.setError(getString(R.string.mail_error));
            emailInput.requestFocus();
            return false;
        } else if (passwordInput.getText().toString().length() <= 0) {
            passwordInput.setError(getString(R.string.pass_null_error));
            passwordInput.requestFocus();
            return false;
        } else {
            // The trimmed email is stored here; the login click stores the same trimmed text.
            userInfo.symbol = emailInput.getText().toString().trim();
            // A password of only spaces passes the non-empty check above and is stored here as an
            // empty string.
            userInfo.password = passwordInput.getText().toString().trim();
            return true;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Only the five views registered in onCreate reach this switch. The hidden fbLoginButton
        // is not among them.
        switch (v.getId()) {
            case R.id.clk_forgetpass:
                intent = new Intent(this, ForgotPassActivity.class);
                startActivity(intent);
                break;

            case R.id.clk_regist:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_lg_google:
                // The intent is built from googleApiClient, so that client must have been created
                // in onCreate. Request code 1 is the value onActivityResult tests for the Google
                // result.
                intent = c.c.b.b.b.a.d.d.h_2.b(googleApiClient.i(), googleApiClient.h(Auth.b).E);
                startActivityForResult(intent, 1);
                break;

            case R.id.btn_lg_facebook:
                // The visible button only forwards the click to the hidden Facebook LoginButton;
                // the Facebook flow then runs from that button.
                if (v == facebookButton) {
                    fbLoginButton.performClick();
                }
                break;

            case R.id.btn_login:
                String email = emailInput.getText().toString().trim();
                try {
                    if (AppUtils.isNetworkConnected(this)) {
                        // Validation runs only when connected; offline, the connection_error
                        // dialog appears and no field errors are shown.
                        if (validateLoginInput()) {
                            //tạo đối tượng request
                            //Request by Generic
                            GenericInitializer<ElementInfo> request = new GenericInitializer<>();
                            // The email read before validation, trimmed as validateLoginInput
                            // checked it.
                            userInfo.symbol = email;
                            request.data = userInfo;

                            //log request lên console
                            Log.e("loginUser", new com.google.gson.Gson().toJson(request));

                            //Gửi request lên server
                            //Response by Generic
                            retrofit2.Call<TypeMarker<ElementInfo>> res = ApiServiceProvider.getAccountService().loginUser(AppUtils.getAuthorization(), request);
                            // The same handler that loginWithAccount uses for successful openLogin
                            // replies.
                            res.enqueue(new LoginCallback(this));
                        }
                    } else AppUtils.showDialog(this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showDialog(this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // First looks up the request code in the manager's own table; only when nothing is found
        // there does it check the class-wide table, read under the CallbackManagerImpl lock. A
        // found callback receives resultCode and data.
        CallbackManagerImpl.Callback callback = ((CallbackManagerImpl) callbackManager).a.get(requestCode);
        if (callback != null) {
            callback.a(resultCode, data);
        } else {
            CallbackManagerImpl.Callback staticCallback;
            synchronized (CallbackManagerImpl.class) {
                staticCallback = CallbackManagerImpl.b.get(requestCode);
            }
            if (staticCallback != null) {
                staticCallback.a(resultCode, data);
            }
        }

        // The Google check runs whether or not a Facebook callback was found above.
        if (requestCode == 1) {
            GoogleSignInResult result = c.c.b.b.b.a.d.d.h_2.a(data);
            if (result.b.f()) {
                GoogleSignInAccount acct = result.c;

                // Null values from the account become empty strings, so neither field is null when
                // loginWithAccount builds its request.
                userInfo.name = acct.f != null ? acct.f : "";
                userInfo.symbol = acct.e != null ? acct.e : "";

                // The "google" argument is passed along, while the request itself is built only
                // from userInfo.
                loginWithAccount("google");
            } else Toast.makeText(this, "Login Failed!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void u0(ConnectionResult connectionResult) {
    }
}
