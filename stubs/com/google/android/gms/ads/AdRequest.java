// Stands in for the AdMob AdRequest and its Builder (whose data a holds the test devices d).
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    /**
     * Keeps nothing of the builder, so its test devices are dropped.
     */
    public AdRequest(Builder builder, Object unused) {
    }

    public static class Builder {
        public final Data a = new Data();
    }

    public static class Data {
        public final Set<String> d = new HashSet<>();
    }
}
