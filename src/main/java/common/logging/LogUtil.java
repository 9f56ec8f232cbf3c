/*
 * Writes every message at error level under the tag LogUtil.
 */
package common.logging;

import android.util.Log;

public final class LogUtil {

    public static void log(String msg) {
        Log.e("LogUtil", msg);
    }
}
