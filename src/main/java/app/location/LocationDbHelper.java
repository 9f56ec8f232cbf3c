/*
 * Keeps saved places in one SQLite table, SAVED_LOCATION, with a name, a latitude and longitude
 * stored as text, and an integer status. The open helper creates the table on first open. When the
 * stored schema version is below DATABASE_VERSION, it drops and rebuilds the table, so saved rows
 * do not survive an upgrade. saveLocation opens a writable database, inserts one row and closes
 * it; the list adapter deletes rows by id directly.
 */
package app.location;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LocationDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade run on the next open, which wipes every saved location.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "IC_Compass.db";
    //table create
    private String SQL_CREATE_TABEL = "CREATE TABLE SAVED_LOCATION (\n" +
            "  id integer PRIMARY KEY,\n" +
            "  nameLocation text,\n" +
            "  lat text,\n" +
            "  lon text,\n" +
            "  status integer\n" +
            ")";
    //table delete
    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS SAVED_LOCATION";

    public LocationDbHelper(Context context) {
        // A null cursor factory means default cursors; the database file is only opened or created
        // on the first getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABEL);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // drop the table and start over
        db.execSQL(SQL_DELETE_ENTRIES);
        // Recreating right after the drop leaves the same empty schema that onCreate builds,
        // whatever oldVersion and newVersion are.
        db.execSQL(SQL_CREATE_TABEL);
    }
    public void saveLocation(String name,String lat, String lon,int status){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        try{
            contentValues.put("nameLocation", name);
            contentValues.put("lat", lat);
            contentValues.put("lon", lon);
            contentValues.put("status",status);
            // id is left out, so SQLite assigns the integer primary key; insertOrThrow raises on
            // failure instead of returning -1, and the catch below only prints the trace.
            database.insertOrThrow("SAVED_LOCATION", null, contentValues);
            database.close();
            Log.d("insert","success");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
