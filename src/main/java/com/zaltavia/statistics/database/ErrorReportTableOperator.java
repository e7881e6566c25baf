/*
 * Row operator for the "error_report" table, whose insert action comes from
 * ReportInsertPolicy.decideWithRepeatCheck. NOT_ALLOWED drops the insert and returns -1.
 * UPDATE_OLD_RECORD rewrites the rows that share the new values' short_hash_code instead of adding
 * a row.
 */
package com.zaltavia.statistics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.storage.policy.InsertAction;
import com.zaltavia.statistics.storage.policy.ReportInsertPolicy;

public class ErrorReportTableOperator extends TableOperator{

    protected ErrorReportTableOperator(SQLiteDatabase writableDatabase, SQLiteDatabase readableDatabase) {
        super("error_report", writableDatabase, readableDatabase);
    }

    @Override
    protected long handleNotAllowedInsert(ContentValues va) {
        return -1;
    }

    @Override
    protected InsertAction getInsertStrategy(Context context, long count, ContentValues values) {
        return ReportInsertPolicy.decideWithRepeatCheck(context,count,values);
    }

    @Override
    protected long handleUpdateOldRecord(ContentValues values) {
        String codeStr = values.getAsString("short_hash_code");
        return update(values,"short_hash_code = ?",new String[]{codeStr});
    }
}
