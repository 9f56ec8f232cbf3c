// Stands in for the AdMob AdListener: b is onAdFailedToLoad, e onAdLoaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void b(int errorCode) {
    }

    public void e() {
    }
}
