/*
 * Row operator for the "app_event" table. Its insert decision comes from
 * ReportInsertPolicy.decideDefault, and an insert judged NOT_ALLOWED is dropped, returning -1
 * without touching the database.
 */
package com.zaltavia.statistics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.storage.policy.InsertAction;
import com.zaltavia.statistics.storage.policy.ReportInsertPolicy;

public class AppEventTableOperator extends TableOperator{

    protected AppEventTableOperator(SQLiteDatabase writableDatabase, SQLiteDatabase readableDatabase) {
        super("app_event", writableDatabase, readableDatabase);
    }

    @Override
    protected long handleNotAllowedInsert(ContentValues va) {
        return -1;
    }

    @Override
    protected InsertAction getInsertStrategy(Context context, long count, ContentValues values) {
        return ReportInsertPolicy.decideDefault(context,count,values);
    }
}
