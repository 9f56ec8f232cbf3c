// Stands in for the Facebook CallbackManager.
package c.b;

public interface g_2 {
}
