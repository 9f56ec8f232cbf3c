// Stands in for the Play Services OnSuccessListener.
package c.c.b.b.m;

public interface b_2<T> {
    void a(T result);
}
