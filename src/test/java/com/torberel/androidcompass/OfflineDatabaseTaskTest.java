/*
 * Calls OfflineDatabaseTask's callbacks directly. onSuccess must apply the wrapped function to the
 * database it is given, and a throwing function and an onFailure call must each be logged with the
 * exception message appended.
 */
package com.torberel.androidcompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import offline.signal.database.OfflineDatabaseTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OfflineDatabaseTaskTest {

    @Test
    public void runsTheFunctionOnTheDatabase() {
        // create(null) opens an in-memory database, so nothing is kept between tests.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        new OfflineDatabaseTask(d -> d.execSQL("CREATE TABLE signal (x INTEGER)")).onSuccess(db);
        // Counting rows fails unless the table exists, so a count of zero proves the function ran.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "signal"));
    }

    @Test
    public void logsAFailingFunctionAndAMissingDatabase() {
        // The exception thrown by the function must not escape onSuccess, because the test does
        // not catch it.
        new OfflineDatabaseTask(d -> { throw new IllegalStateException("locked"); }).onSuccess(SQLiteDatabase.create(null));
        new OfflineDatabaseTask(d -> { }).onFailure(new Exception("no file"));
        // Whole messages are matched, so the log prefixes and the appended exception text must
        // stay exactly as written.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("Error executing function on offline signal database: locked")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("Failed to get offline signal database: no file")));
    }
}
