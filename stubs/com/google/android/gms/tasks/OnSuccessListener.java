// Stands in for the Play Services OnSuccessListener.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    /**
     * The public interface names this method onSuccess, not a.
     */
    void a(T result);
}
