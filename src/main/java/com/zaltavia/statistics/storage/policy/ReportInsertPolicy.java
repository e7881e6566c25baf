/*
 * Decides how a new record is to be stored, using the statistics config and the error_report
 * table. Each decide method ends in checkDbSize unless a repeat is found or reporting is disabled.
 * decideWithRepeatCheck limits by record count, and the other three limit by capacity.
 */
package com.zaltavia.statistics.storage.policy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zaltavia.statistics.core.config.ConfigHolder;
import com.zaltavia.statistics.core.config.StatisticsConfig;
import com.zaltavia.statistics.database.LocalDatabaseHelper;
import com.zaltavia.statistics.util.DbUtil;

public class ReportInsertPolicy {
    public static boolean isDisabled(Context context) {
        return !isEnabled(context);
    }

    /**
     * A matching short hash wins over any size check, and repeatPool is rewritten in place for the
     * update.
     */
    public static InsertAction decideWithRepeatCheck(Context context, long estimatedSize, ContentValues repeatPool) {
        if (updateRepeatRecord(context, repeatPool)) {
            return InsertAction.UPDATE_OLD_RECORD;
        }

        return checkDbSize(estimatedSize, getConfig(context).getMaxRecordCount());
    }

    public static InsertAction decideIfNotDisabled(Context context, long estimatedSize, ContentValues repeatPool) {
        if (isDisabled(context)) {
            return InsertAction.NOT_ALLOWED;
        }
        // NOT_ALLOWED is returned only here, when the config is disabled.
        return decideByCapacity(context, estimatedSize, repeatPool);
    }

    public static InsertAction decideInsert(Context context, long estimatedSize, ContentValues repeatPool) {
        return decideByCapacity(context, estimatedSize, repeatPool);
    }

    public static InsertAction decideDefault(Context context, long estimatedSize, ContentValues repeatPool) {
        return decideByCapacity(context, estimatedSize, repeatPool);
    }

    private static InsertAction decideByCapacity(Context context, long estimatedSize, ContentValues repeatPool) {
        return checkDbSize(estimatedSize, getConfig(context).getMaxCapacity());
    }

    /**
     * Reads the first error_report row with the same short_hash_code. If one is found, repeatPool
     * is cleared and left holding only the incremented repeat and the hash; for example, a stored
     * repeat of 3 becomes 4. No match leaves repeatPool unchanged.
     */
    private static boolean updateRepeatRecord(Context context, ContentValues repeatPool) {
        String hashCode = repeatPool.getAsString("short_hash_code");

        String selection = "short_hash_code = ?";
        String[] selectionArgs = {
                hashCode
        };
        LocalDatabaseHelper helper = LocalDatabaseHelper.getInstance();
        Cursor cursor = null;
        try {
            cursor = helper.query("error_report", null, selection, selectionArgs, null, null,
                    null);
            if (DbUtil.isCursorEmpty(cursor)) {
                return false;
            }
            cursor.moveToFirst();
            int repeat = cursor.getInt(cursor.getColumnIndex("repeat"));
            repeat++;
            repeatPool.clear();
            repeatPool.put("repeat", repeat);
            repeatPool.put("short_hash_code", hashCode);
        } finally {
            // Closed on both the match and the no-match returns.
            DbUtil.closeCursor(cursor);
        }
        return true;
    }

    private static InsertAction checkDbSize(long estimatedSize, int maxDbSize) {
        // At or over the limit, the oldest record is deleted first: with a limit of 1000, a size
        // of 1000 gives DELETE_OLDEST and 999 gives INSERT_NORAMAL.
        if (estimatedSize >= maxDbSize) {
            return InsertAction.DELETE_OLDEST;
        }

        return InsertAction.INSERT_NORAMAL;
    }

    private static StatisticsConfig getConfig(Context context) {
        return ConfigHolder.getInstance().getConfig();
    }

    public static boolean isEnabled(Context context) {
        return getConfig(context).isEnabled();
    }
}
