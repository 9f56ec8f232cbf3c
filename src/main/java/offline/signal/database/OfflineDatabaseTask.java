package offline.signal.database;

import android.database.sqlite.SQLiteDatabase;
import common.logging.LogUtil;

/**
 * Task wrapper for executing a function in the Offline Signal Database.
 */
public final class OfflineDatabaseTask implements DatabaseCallback<SQLiteDatabase> {
  /**
   * The function to be executed with the Offline Signal Database.
   */
  public final DatabaseFunction action;

  /**
   * @param action The function to be executed with the Offline Signal Database.
   */
  public OfflineDatabaseTask(DatabaseFunction action) {
    this.action = action;
  }

  /**
   * Applies action on the database.
   * @param database The SQLiteDatabase.
   */
  @Override
  public final void onSuccess(SQLiteDatabase database) {
    // Any exception from the action is only logged, never rethrown, so the caller cannot tell that
    // the action failed.
    try {
      action.apply(database);
    } catch (Exception e) {
      LogUtil.log("Error executing function on offline signal database: " + e.getMessage());
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onFailure(Throwable error) {
    // If the database cannot be obtained, the action never runs and only the error message is
    // logged.
    LogUtil.log("Failed to get offline signal database: " + error.getMessage());
  }
}
