/*
 * Both values are string resources read through BasicApp.appContext, so that context must be set
 * before either getter is called.
 */
package com.torberel.androidcompass.utils;

import com.torberel.androidcompass.BasicApp;
import com.torberel.androidcompass.R;

/** The server's base URL and key, read from the settings in res/values/settings.xml. */
public class NDKHelper {

    public String getBaseUrlToken() {
        return BasicApp.appContext.getString(R.string.server_base_url);
    }

    public String getk() {
        return BasicApp.appContext.getString(R.string.server_key);
    }
}
