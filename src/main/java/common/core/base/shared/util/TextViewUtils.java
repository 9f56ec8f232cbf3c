/*
 * ContextCompat.getColor resolves the colour resource for the context, so callers pass a resource
 * id, not a colour.
 */
package common.core.base.shared.util;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Sets a TextView's colour from a colour resource. */
public class TextViewUtils {

    public static void setTextColor(Context ctx, int colorRes, TextView tv) {
        tv.setTextColor(ContextCompat.getColor(ctx, colorRes));
    }
}
