// Stands in for the AdMob AdView: an empty view; loading does nothing.
package c.c.b.b.a;

import android.content.Context;
import android.view.View;

public class f_2 extends View {
    public f_2(Context context) {
        super(context);
    }

    public void setAdSize(e_2 size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** loadAd. */
    public void a(d_2 request) {
    }

    public void setAdListener(b_2 listener) {
    }
}
