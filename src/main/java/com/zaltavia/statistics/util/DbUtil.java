/*
 * Thin helpers over the LocalDatabaseHelper singleton and Android cursors. They fetch the newest
 * row of a table, read typed column values by name, update a row by _id, and close cursors that
 * may be null. The other utilities use querySingleRow as their entry point. Its cursor is already
 * on the row, so the getters can be called directly, and the caller must close it.
 */
package com.zaltavia.statistics.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zaltavia.statistics.crash.NoRecordException;
import com.zaltavia.statistics.database.LocalDatabaseHelper;

public class DbUtil {

    /**
     * 查询指定表中的最后一条记录,放在{@link Cursor Cursor}中返回
     *
     * @return {Cursor}
     * @throws NoRecordException 如果表中没有记录,则抛出此异常
     */
    public static Cursor querySingleRow(String tableName) throws NoRecordException {
        LocalDatabaseHelper localDatabaseHelper = LocalDatabaseHelper.getInstance();
        // The table name is joined into the SQL text, so it must be a fixed table name. Ordering
        // by _id descending with LIMIT 1 yields the row with the largest _id.
        Cursor cursor = localDatabaseHelper.rawQuery(" SELECT * FROM " + tableName + "  ORDER BY _id DESC LIMIT 1", null);

        if (hasRows(cursor)) {
            cursor.moveToFirst();
        } else {
            // The cursor is closed before throwing, so after a NoRecordException the caller holds
            // nothing to close.
            cursor.close();
            throw new NoRecordException(tableName);
        }

        return cursor;
    }

    public static Cursor queryUri(String uri, Context context) {
        Uri uriTarget = Uri.parse(uri);
        return context.getContentResolver().query(uriTarget, null, null, null, null);
    }

    public static String getStringValue(Cursor cursor, String columnName) {
        return cursor.getString(getColumnIndex(cursor, columnName));
    }

    public static void closeCursor(Cursor cursor) {
        if (CommonUtil.isNotNull(cursor)) {
            cursor.close();
        }
    }

    public static void updateById(String tableName, long id, ContentValues cv) {
        LocalDatabaseHelper localDatabaseHelper = LocalDatabaseHelper.getInstance();
        // The id is passed as a bound string argument for the _id placeholder rather than joined
        // into the SQL.
        String[] whereArgs = new String[]{id + ""};
        localDatabaseHelper.update(tableName, cv, "_id = ?", whereArgs);
    }

    public static int getIntValue(Cursor cursor, String columnName) {
        return cursor.getInt(getColumnIndex(cursor, columnName));
    }

    /**
     * 检查{@link Cursor Cursor}是否有记录
     *
     * @return 有记录为true, 否则为false
     */
    public static boolean hasRows(Cursor cursor) {
        return !isCursorEmpty(cursor);
    }

    public static long getLongValue(Cursor cursor, String columnName) {
        return cursor.getLong(getColumnIndex(cursor, columnName));
    }


    /**
     * 检查{@link Cursor Cursor}是否有记录
     *
     * @return 表如果为空或表中无记录,则返回true,反之,返回false
     */
    public static boolean isCursorEmpty(Cursor cursor) {
        // A null cursor counts as empty, so hasRows is false for it and querySingleRow throws
        // NoRecordException.
        return CommonUtil.isNull(cursor) || cursor.getCount() == 0;
    }

    private static int getColumnIndex(Cursor cursor, String columnName) {
        // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column, so each
        // typed getter fails on a wrong column name instead of reading index -1.
        return cursor.getColumnIndexOrThrow(columnName);
    }
}
