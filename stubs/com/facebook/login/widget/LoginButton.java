// Stands in for the Facebook LoginButton: a click reports to the registered callback a login with the account a
// test set through setAccount, or a cancel when there is none.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import c.b.g_2;
import c.b.k;
import c.b.p0.v;

import org.json.JSONObject;

import java.util.Map;

public class LoginButton extends Button {
    private static JSONObject account;
    private k<v> callback;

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
    public void i(g_2 callbackManager, k<v> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        if (account != null) {
            callback.onSuccess(new v(account));
        } else {
            callback.onCancel();
        }
        return super.performClick();
    }
}
