// Stands in for the Facebook LoginButton: a click reports to the registered callback a login with the account a
// test set through setAccount, or a cancel when there is none.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.Map;

import org.json.JSONObject;

public class LoginButton extends Button {
    private static JSONObject account;
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Test hook: the account the next login reports; a null name for none. */
    public static void setAccount(String name, String email) {
        account = name == null ? null : new JSONObject(Map.of("name", name, "email", email));
    }

    /** registerCallback. */
    public void i(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        // Reports at once on the clicking thread with no login screen, where Facebook's button
        // starts a login activity whose result reaches the callback through the CallbackManager; a
        // click before i throws NullPointerException.
        if (account != null) {
            callback.onSuccess(new LoginResult(account));
        } else {
            callback.onCancel();
        }
        return super.performClick();
    }
}
