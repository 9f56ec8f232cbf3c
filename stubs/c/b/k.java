// Stands in for the Facebook FacebookCallback.
package c.b;

public interface k<T> {
    void onSuccess(T result);

    void onCancel();
}
