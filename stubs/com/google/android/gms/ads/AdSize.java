// Stands in for the AdMob AdSize.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize l = new AdSize();
}
