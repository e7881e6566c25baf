/*
 * Row operator for the "session" table. Its insert decision comes from
 * ReportInsertPolicy.decideInsert using the cached row count, and an insert judged NOT_ALLOWED is
 * dropped, returning -1 with no database change.
 */
package com.zaltavia.statistics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.storage.policy.InsertAction;
import com.zaltavia.statistics.storage.policy.ReportInsertPolicy;

public class SessionTableOperator extends TableOperator {

    protected SessionTableOperator(SQLiteDatabase writableDatabase, SQLiteDatabase readableDatabase) {
        super("session", writableDatabase, readableDatabase);
    }

    @Override
    protected long handleNotAllowedInsert(ContentValues values) {
        return -1;
    }

    @Override
    protected InsertAction getInsertStrategy(Context context, long tableRecordCount, ContentValues values) {
        return ReportInsertPolicy.decideInsert(context,tableRecordCount,values);
    }
}
