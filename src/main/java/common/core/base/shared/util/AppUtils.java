/*
 * Static helpers around one SharedPreferences file, "LABANPHONGTHUY", which every getter and
 * setter opens by name, so all screens share the same keys. Values written with saveInt and
 * saveString are read back by getInt and the typed getters, each with its own default for a
 * missing key. The sign-in state lives in two keys: USER_LOGIN_INFO holds the user as JSON and
 * USER_LOGIN_ID holds the id.
 */
package common.core.base.shared.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import app.dialog.CallableClickListener;
import app.dialog.CancelClickListener;
import app.model.ElementInfo;

import com.google.gson.Gson;
import com.torberel.androidcompass.utils.NDKHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * The app's static helper: settings in the SharedPreferences file "LABANPHONGTHUY", the message dialog,
 * the network check, the Authorization value and dates.
 */
public class AppUtils {

    /** The Authorization value sent with every account request: the key from the settings. */
    public static String getAuthorization() {
        // A new NDKHelper is made on each call; it reads the key from string resources.
        return new NDKHelper().getk();
    }

    /** Shows a dialog; the positive button runs onPositive when one is given, the negative one cancels. */
    public static void showDialog(Activity act, String title, String message, int icon, String positiveText, String negativeText, Callable onPositive) {
        // An icon of 0 shows none. With no onPositive the positive button has no listener and only
        // closes the dialog.
        new AlertDialog.Builder(act).setTitle(title).setMessage(message).setIcon(icon)
                .setPositiveButton(positiveText, onPositive != null ? new CallableClickListener(onPositive) : null)
                .setNegativeButton(negativeText, new CancelClickListener()).show();
    }

    public static boolean isNetworkConnected(Context ctx) {
        // With no active network the info is null, so the result is false.
        NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Parses leniently, so "1/2/1990" passes "dd/MM/yyyy"; null when the text is no date. */
    public static Date parseDate(String text, String pattern) {
        try {
            // A new format is made on each call, using the default locale; only ParseException is
            // turned into null.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static void saveInt(Context ctx, String key, int value) {
        // apply writes in the background; reads in this process see the new value at once.
        ctx.getSharedPreferences("LABANPHONGTHUY", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void saveString(Context ctx, String key, String value) {
        ctx.getSharedPreferences("LABANPHONGTHUY", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getBirthday(Context ctx) {
        // A fixed default birthday is returned when none is stored.
        return ctx.getSharedPreferences("LABANPHONGTHUY", Context.MODE_PRIVATE).getString("Birthday", "01/01/1990");
    }

    public static int getRadius(Context ctx) {
        // The dial offset that CameraActivity adds to the heading; 0 when unset.
        return getInt(ctx, "Radius", 0);
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static int getGender(Context ctx) {
        return getInt(ctx, "Gender", 0);
    }

    /** The signed-in user, or null when signed out. */
    public static ElementInfo getUserInfo(Context ctx) {
        String json = ctx.getSharedPreferences("LABANPHONGTHUY", Context.MODE_PRIVATE).getString("USER_LOGIN_INFO", "");
        // The empty default means signed out; otherwise Gson builds the user from the stored JSON.
        return json.isEmpty() ? null : new Gson().fromJson(json, ElementInfo.class);
    }

    public static int getUserId(Context ctx) {
        // 0 means no user is signed in.
        return getInt(ctx, "USER_LOGIN_ID", 0);
    }

    public static int getInt(Context ctx, String key, int def) {
        return ctx.getSharedPreferences("LABANPHONGTHUY", Context.MODE_PRIVATE).getInt(key, def);
    }
}
