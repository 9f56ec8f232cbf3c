// Stands in for the Facebook FacebookCallback.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    /**
     * There is no onError, unlike Facebook's FacebookCallback, so no login here can report a
     * failure.
     */
    void onCancel();
}
