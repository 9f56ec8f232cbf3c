/*
 * Generic callback that receives either an operation's result or its error.
 */
package offline.signal.database;

public interface DatabaseCallback<T> {
  void onSuccess(T result);

  void onFailure(Throwable error);
}
