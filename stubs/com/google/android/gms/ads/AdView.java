// Stands in for the AdMob AdView: an empty view; loading does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** loadAd. */
    public void a(AdRequest request) {
    }

    /**
     * Dropped, so neither e nor b of the listener is ever called.
     */
    public void setAdListener(AdListener listener) {
    }
}
