/*
 * One unit of work on an open SQLiteDatabase; it may throw anything.
 */
package offline.signal.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseFunction {
  void apply(SQLiteDatabase db) throws Exception;
}
