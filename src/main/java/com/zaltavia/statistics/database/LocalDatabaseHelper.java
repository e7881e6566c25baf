/*
 * Process-wide entry point to "statistics.db" at schema version 4. init must run before
 * getInstance, which otherwise throws; init opens writable and readable handles and registers one
 * TableOperator per table name. Inserts, updates, deletes and listener setup are routed by table
 * name to those operators, so insert policies and cached row counts live in one place. Queries and
 * transactions go straight to the database handles.
 */
package com.zaltavia.statistics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.listener.TableChangeListener;
import com.zaltavia.statistics.util.CommonUtil;

import java.util.HashMap;

/**
 *  数据库管理，包括插入、删除、更新、查询记录及事务控制等操作
 *
 */
public class LocalDatabaseHelper {

    private SQLiteDatabase writableDatabase;
    private SQLiteDatabase readableDatabase;

    private DatabaseHelper databaseHelper;

    private static LocalDatabaseHelper instance;

    private Context context;

    /**
     * Static map filled by the constructor. Keys must equal the table names given to the routed
     * methods; an unknown name gets null from the map and causes a NullPointerException.
     */
    private static HashMap<String,TableOperator> tableOperators = new HashMap<>();

    private LocalDatabaseHelper(Context context) {
        // Keeping the application context means the singleton does not hold on to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        databaseHelper = new DatabaseHelper(this.context,"statistics.db", null, 4);
        // Opening the database here runs onCreate, onUpgrade or onDowngrade on the calling thread.
        // Each operator built below then runs a count(*) query in its constructor.
        writableDatabase = databaseHelper.getWritableDatabase();
        readableDatabase =  databaseHelper.getReadableDatabase();

        tableOperators.put("activity",new ActivityTableOperator(writableDatabase,readableDatabase));
        tableOperators.put("app_event",new AppEventTableOperator(writableDatabase,readableDatabase));
        tableOperators.put("session",new SessionTableOperator(writableDatabase,readableDatabase));
        tableOperators.put("error_report",new ErrorReportTableOperator(writableDatabase,readableDatabase));
    }

    /**
     * Unsynchronized read of the field, which init sets inside a synchronized block.
     */
    public static LocalDatabaseHelper getInstance() {
        if (CommonUtil.isNull(instance)) {
            throw new RuntimeException("LocalDatabaseHelper not init");
        }
        return instance;
    }

    public static synchronized void init(Context context) {
        if (CommonUtil.isNull(instance)) {
            instance = new LocalDatabaseHelper(context);
        }
    }

    /**
     * 更新表的数据
     */
    public int update(String tableName,ContentValues values,  String whereClause, String[] whereArgs){
        // Operator updates leave the cached row count and listener untouched.
        return tableOperators.get(tableName).update(values,whereClause,whereArgs);
    }

    /**
     * 根据条件删除
     */
    public int delete(String tableName, String whereClause, String[] whereArgs) {
        return tableOperators.get(tableName).delete(whereClause,whereArgs);
    }

    /**
     * 插入表
     */
    public long insert(String tableName, String nullColumnHack, ContentValues values) {
        // Unlike update and delete, an insert goes through the table's policy. The values may be
        // inserted, replace the oldest row, update a matching row, or be handled as not allowed.
        return tableOperators.get(tableName).insertByStrategy(context,nullColumnHack,values);
    }

    /**
     * 执行原始 SQL 查询
     */
    public Cursor rawQuery(String sql,String[] selectionArgs){
        // Direct reads bypass the operators and do not affect cached counts; the caller must close
        // the returned cursor.
        return readableDatabase.rawQuery(sql,selectionArgs);
    }

    /**
     * 查询
     */
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy) {
        return readableDatabase.query(table, columns, selection, selectionArgs,groupBy,having,orderBy);
    }

    /**
     * 设置监听
     */
    public void setListener(String tableName,TableChangeListener listener) {
        tableOperators.get(tableName).setListener(listener);
    }


    /**
     * These transaction methods use the writable handle. Callers should call endTransaction in a
     * finally block, and call setTransactionSuccessful before it to commit.
     */
    public void beginTransaction() {
        writableDatabase.beginTransaction();
    }

    public void endTransaction() {
        writableDatabase.endTransaction();
    }

    public void setTransactionSuccessful() {
        writableDatabase.setTransactionSuccessful();
    }
}
