// Stands in for the Facebook CallbackManagerImpl: no login activity result is ever awaited here.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {
    public static final Map<Integer, Callback> b = new HashMap<>();
    /**
     * Both maps stay empty, and there is no onActivityResult, so activity results never reach a
     * callback.
     */
    public final Map<Integer, Callback> a = new HashMap<>();

    public interface Callback {
        boolean a(int resultCode, Intent data);
    }
}
