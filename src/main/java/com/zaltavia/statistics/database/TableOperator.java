/*
 * Base class for per-table operators that keeps an in-memory row count and applies an insert
 * action chosen by each subclass. insertByStrategy asks getInsertStrategy for an InsertAction
 * based on the cached count and the values. It then inserts, replaces the oldest row, updates an
 * old record, or defers to handleNotAllowedInsert. Inserts through insertNormal and deletes
 * through delete adjust the count under a private lock and pass the new total to the optional
 * TableChangeListener.
 */
package com.zaltavia.statistics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.listener.TableChangeListener;
import com.zaltavia.statistics.storage.policy.InsertAction;
import com.zaltavia.statistics.util.DbUtil;

public abstract class TableOperator {

    private TableChangeListener listener;

    private SQLiteDatabase writableDatabase;
    private SQLiteDatabase readableDatabase;

    /**
     * -1 means the table has not been counted yet; getCount fills it in lazily.
     */
    private long rowCount = -1;

    private String tableName;

    private final Object lock = new Object();

    protected TableOperator(String name,SQLiteDatabase writableDatabase,SQLiteDatabase readableDatabase){
        tableName = name;
        this.writableDatabase = writableDatabase;
        this.readableDatabase = readableDatabase;

        // Counts the table at construction. A failed query, a null cursor or no result row leaves
        // the count at 0 rather than -1.
        rowCount = getCount();
    }
    
    private int countRows(){
        int rowCount = 0;
        // The table name is concatenated into the SQL; it comes from the fixed name each subclass
        // passes to this constructor.
        Cursor cursor = readableDatabase.rawQuery("select count(*) from " + tableName,null);
        try {
            if(cursor != null &&  cursor.moveToFirst()){
                rowCount = cursor.getInt(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            DbUtil.closeCursor(cursor);
        }
        return rowCount;
    }

    protected long getCount() {
        synchronized (lock) {
            // Only the first call queries the database. Later calls return the cached value, so
            // rows changed outside this class are not reflected.
            if (rowCount == -1) {
                rowCount = countRows();
            }
            return rowCount;
        }
    }

    protected abstract long handleNotAllowedInsert(ContentValues values);

    protected long insertByStrategy(Context context, String nullColumnHack, ContentValues values) {
        synchronized (lock) {
            long rowId = -1;
            // The lock is held across the decision and the write, so two concurrent inserts cannot
            // both act on the same count.
            InsertAction action = getInsertStrategy(context, getCount(), values);

            switch (action) {
                case INSERT_NORAMAL:
                    rowId = insertNormal(nullColumnHack, values);
                    break;
                case DELETE_OLDEST:
                    rowId = deleteOldestAndInsert(nullColumnHack, values);
                    break;
                // The base handleUpdateOldRecord returns -1, so this action only writes for
                // subclasses that override it.
                case UPDATE_OLD_RECORD:
                    rowId = handleUpdateOldRecord(values);
                    break;
                case NOT_ALLOWED:
                    rowId = handleNotAllowedInsert(values);
                    break;
            }
            return rowId;
        }
    }

    protected long handleUpdateOldRecord(ContentValues values){
        return -1;
    }

    protected abstract InsertAction getInsertStrategy(Context context,long count,ContentValues values);


    protected long insertNormal(String nullColumnHack,ContentValues values){
        long rowId = -1;
        // Java monitors are reentrant, so this is safe to enter again from insertByStrategy, which
        // already holds the lock.
        synchronized (lock) {
            try {
                // insertOrThrow sends failures to the catch block, so the count is only increased
                // after a successful insert; on failure -1 is returned.
                rowId = writableDatabase.insertOrThrow(tableName, nullColumnHack, values);
                increaseCount(1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return rowId;
        }
    }



    /**
     * 更新表的数据
     */
    protected int update(ContentValues values,  String whereClause, String[] whereArgs){
        // Not locked and does not change the cached count, since an update never adds or removes
        // rows.
        return writableDatabase.update(tableName,values,whereClause,whereArgs);
    }

    /**
     * 删除记录
     */
    protected int delete(String whereClause, String[] whereArgs) {
        synchronized (lock) {
            // Example: with a count of 10, deleting 3 rows gives 7 and the listener receives 7.
            // The listener is notified even when 0 rows match.
            int deleteCount =  writableDatabase.delete(tableName, whereClause, whereArgs);
            decrementCount(deleteCount);
            return deleteCount;
        }
    }

    private void decrementCount(int decrementCount) {
        rowCount -= decrementCount;
        notifyCountDecreased();
    }

    protected void increaseCount(int increaseCount) {
        rowCount += increaseCount;
        notifyCountIncreased();
    }

    /**
     * The delete and the insert share one transaction, and the cached count and listener are not
     * touched on this path. insert returns -1 on failure without throwing, and the transaction is
     * still marked successful, so the delete is committed.
     */
    private long deleteOldestAndInsert(String nullColumnHack, ContentValues values) {
        try {
            writableDatabase.beginTransaction();
            deleteOldestRecord();
            long rowId = writableDatabase.insert(tableName, nullColumnHack, values);
            writableDatabase.setTransactionSuccessful();
            return rowId;
        } finally {
            writableDatabase.endTransaction();
        }
    }

    private void deleteOldestRecord() {
        String deleteSql;
        Cursor query = null;
        try {
            // With no ORDER BY, the "oldest" row is whichever row SQLite returns first.
            deleteSql = " select _id from " + tableName + " LIMIT 1";
            query = writableDatabase.rawQuery(deleteSql, null);
            if (query != null && query.moveToFirst()) {
                String id = DbUtil.getStringValue(query, "_id");
                writableDatabase.delete(tableName, "_id = ?", new String[]{id});
            }
        } finally {
            DbUtil.closeCursor(query);
        }
    }

    /**
     * Called while the lock is held, on the thread doing the write, so listener code runs inside
     * that critical section.
     */
    private void notifyCountIncreased() {
        if(listener != null){
            listener.onCountIncreased(rowCount);
        }
    }

    private void notifyCountDecreased(){
        if(listener != null){
            listener.onCountDecreased(rowCount);
        }
    }

    /**
     * Holds a single listener, and a new call replaces the previous one; pass null to stop
     * notifications.
     */
    protected void setListener(TableChangeListener listener){
        this.listener = listener;
    }

}
