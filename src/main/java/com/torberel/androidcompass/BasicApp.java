/*
 * Keeps the application Context in a static field once the app starts, for code that has none of
 * its own.
 */
package com.torberel.androidcompass;

import android.app.Application;
import android.content.Context;

public class BasicApp extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
