// Stands in for the Google Maps MapLifecycleDelegate.
package c.c.b.b.e;

public interface c_2 {
}
