/*
 * Opens the SQLite database and creates its four tables from the create statements of the session,
 * activity, app-event and error record types. Any downgrade, and any upgrade that crosses from
 * below version 4 to 4 or above, drops every table listed by getTableNames and then recreates
 * them, so the stored records are lost.
 */
package com.zaltavia.statistics.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltavia.statistics.event.ActivityRecord;
import com.zaltavia.statistics.event.AppEventRecord;
import com.zaltavia.statistics.event.ErrorEvent;
import com.zaltavia.statistics.event.SessionEvent;
import com.zaltavia.statistics.util.SdkLogger;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    /**
     * Each statement uses IF EXISTS, so missing tables are skipped. Any other exception stops the
     * loop and is only printed, which leaves the remaining tables in place.
     */
    private void dropAllTables(SQLiteDatabase db) {
        SdkLogger.debug("DatabaseHelper", "delete all tables");
        try {
            String[] tables = getTableNames();
            String sqlDel;
            for (String table : tables) {
                sqlDel = "DROP TABLE IF EXISTS " + table;
                db.execSQL(sqlDel);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * These names must match the tables built in onCreate and the operator keys used in
     * LocalDatabaseHelper; a table missing from this list is not dropped.
     */
    public String[] getTableNames(){
        return new String[]{"activity","app_event","error_report","session"};
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SessionEvent.createTableSql());
        db.execSQL(ActivityRecord.createTableSql());
        db.execSQL(AppEventRecord.createTableSql());
        db.execSQL(ErrorEvent.createTableSql());
    }


    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SdkLogger.debug("DatabaseHelper", SdkLogger.buildCallerPrefix("onDowngrade") + "oldVersion = " + oldVersion + " newVersion = " + newVersion);
        dropAllTables(db);
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SdkLogger.debug("DatabaseHelper", SdkLogger.buildCallerPrefix("onUpgrade") + "oldVersion = " + oldVersion + " newVersion = " + newVersion);
        // Example: an upgrade from 3 to 4 drops all tables, while one from 4 to 5 skips the drop
        // and only runs onCreate again.
        if (oldVersion < 4 && newVersion >= 4) {
            //不保留老版本数据
            try {
                dropAllTables(db);
            } catch (Exception ex) {
                ex.printStackTrace();
                dropAllTables(db);
            }
        }
        // Runs on every upgrade, whether or not the tables were dropped.
        onCreate(db);
    }

}
