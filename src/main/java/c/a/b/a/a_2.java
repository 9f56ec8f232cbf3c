package c.a.b.a;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Sets a TextView's colour from a colour resource; k and l do the same. */
public class a_2 {

    public static void k(Context ctx, int colorRes, TextView tv) {
        tv.setTextColor(ContextCompat.getColor(ctx, colorRes));
    }

    public static void l(Context ctx, int colorRes, TextView tv) {
        tv.setTextColor(ContextCompat.getColor(ctx, colorRes));
    }
}
