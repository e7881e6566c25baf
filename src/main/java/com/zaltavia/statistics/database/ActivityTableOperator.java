/*
 * Row operator for the "activity" table, whose insert decision comes from
 * ReportInsertPolicy.decideIfNotDisabled. When that decision is NOT_ALLOWED, the new values
 * overwrite the row returned by DbUtil.querySingleRow instead of being dropped. If that query
 * throws NoRecordException, the values are inserted as a new row instead.
 */
package com.zaltavia.statistics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.crash.NoRecordException;
import com.zaltavia.statistics.storage.policy.InsertAction;
import com.zaltavia.statistics.storage.policy.ReportInsertPolicy;
import com.zaltavia.statistics.util.DbUtil;
import com.zaltavia.statistics.util.SdkLogger;

public class ActivityTableOperator extends TableOperator{

    protected ActivityTableOperator(SQLiteDatabase writableDatabase, SQLiteDatabase readableDatabase) {
        super("activity", writableDatabase, readableDatabase);
    }

    @Override
    protected long handleNotAllowedInsert(ContentValues values) {
        // Stays -1 only when the fallback insertNormal fails, because insertNormal then returns -1
        // itself.
        long lastRowId = -1;
        Cursor cursor = null;
        try{
            cursor = DbUtil.querySingleRow("activity");
            long recordId = DbUtil.getLongValue(cursor,"_id");
            // The existing row keeps its _id, so the method returns that existing id rather than a
            // new one. The number of updated rows is not checked, and the cached row count does
            // not change.
            update(values,"_id = ?",new String[]{recordId + ""});

            lastRowId = recordId;
        }catch (NoRecordException e){
            SdkLogger.debug("ActivityTableOperator", SdkLogger.buildCallerPrefix("handleNotAllowedInsert") + " has no record ");
            // Unlike the update branch, this path increases the cached row count and notifies the
            // listener.
            lastRowId = insertNormal(null,values);
        }finally {
            DbUtil.closeCursor(cursor);
        }
        return lastRowId;
    }

    @Override
    protected InsertAction getInsertStrategy(Context context, long count, ContentValues values) {
        return ReportInsertPolicy.decideIfNotDisabled(context,count,values);
    }
}
