package com.zaltavia.statistics.event;

import android.database.Cursor;

import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.crash.NoRecordException;
import com.zaltavia.statistics.util.DbUtil;

import java.util.HashMap;

/**
 * Event sink for the activity table, able to hold back the row that is still open.
 */
public class ActivityDataManager extends EventDataManager {
    public ActivityDataManager(boolean isEnabled) {
        super("activity", isEnabled);
    }

    @Override
    protected Event parseRecord(Cursor cursor) {
        return ActivityRecord.fromCursor(cursor);
    }

    @Override
    protected void putLastIndex(HashMap<String, String> resultMap,
            long lastRecordIndex) {
        Cursor cursor = null;
        try {
            // Reads one row of the table; a row whose id equals the last written one is reported
            // as the id before it.
            cursor = DbUtil.querySingleRow("activity");
            long maxId = DbUtil.getLongValue(cursor, "_id");
            if (maxId == lastRecordIndex) {
                // Reporting maxId minus one keeps that row counted as not yet sent. For example,
                // rows 1 to 5 all written gives 4.
                resultMap.put("activity", (maxId - 1) + "");
                return;
            }
        } catch (NoRecordException e) {
            // no stored row: fall back to the given index
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbUtil.closeCursor(cursor);
        }
        resultMap.put("activity", lastRecordIndex + "");
    }

    @Override
    protected int loadMaxCount() {
        return PreferenceOperator.getInstance().getPosition("activity");
    }

    @Override
    protected Cursor queryPending() {
        Cursor cursor = null;
        Cursor result = null;
        try {
            cursor = DbUtil.querySingleRow("activity");
            long duration = DbUtil.getIntValue(cursor, "duration");
            // A zero duration means the activity is still running, so its row is left out.
            if (duration == 0) {
                long maxID = DbUtil.getLongValue(cursor, "_id");
                // Only rows with ids below that row are read.
                result = queryRecordsBefore(maxID);
            } else {
                result = queryAll();
            }
        } catch (NoRecordException e) {
            // no stored row: nothing to query
        } finally {
            DbUtil.closeCursor(cursor);
        }
        // Null when the table is empty; the caller treats that as an empty cursor.
        return result;
    }
}
