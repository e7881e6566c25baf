/*
 * Base for event sinks that copy rows from one local table into an EventBuffer. writeTo takes the
 * subclass's pending rows, parses each into an Event, appends it within a byte budget, and hands
 * the last written row's id to putLastIndex. The constructor calls the abstract loadMaxCount, so a
 * subclass override runs before the subclass's own field initializers.
 */
package com.zaltavia.statistics.event;

import android.database.Cursor;

import com.zaltavia.statistics.crash.DataPrepareException;
import com.zaltavia.statistics.database.LocalDatabaseHelper;
import com.zaltavia.statistics.util.DbUtil;
import com.zaltavia.statistics.util.SdkLogger;

import java.util.HashMap;

public abstract class EventDataManager implements EventSink {
    private String tableName;
    private int totalAddLength = 0;
    private int remainingSize = 0;
    /**
     * Not reset by writeTo, so it keeps the id from earlier calls; it is -1 until some row is
     * written.
     */
    private long lastRecordIndex = -1;
    private int maxCount = 0;
    private boolean enabled = true;

    protected EventDataManager(String tableName, boolean isEnabled) {
        this.tableName = tableName;
        maxCount = loadMaxCount();
        enabled = isEnabled;
    }

    private int writeRecord(Event Event, EventBuffer EventBuffer) throws DataPrepareException {
        return EventBuffer.append(Event, remainingSize);
    }

    /**
     * Starts at the first row. Each written row lowers remainingSize, raises totalAddLength by its
     * length and records its _id. A DataPrepareException ends the walk, while other exceptions
     * skip just that row. Example: a budget of 100, rows of 40 and 40, then a DataPrepareException
     * give a total of 80 and the second row's id.
     */
    private void writeRecords(Cursor Cursor, EventBuffer EventBuffer) {
        Cursor.moveToFirst();
        do {
            try {
                Event latest = parseRecord(Cursor);
                int length = writeRecord(latest, EventBuffer);
                remainingSize -= length;
                totalAddLength += length;
                lastRecordIndex = DbUtil.getLongValue(Cursor, "_id");
            } catch (DataPrepareException e) {
                SdkLogger.debug(tableName + "EventDataManager", SdkLogger
                        .buildCallerPrefix("putMaxSizeData") + e.getMessage());
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (Cursor.moveToNext());
    }

    /**
     * Returns maxCount minus one, or 3 when that is negative: maxCount 0 gives 3, and maxCount 10
     * gives 9.
     */
    private int getSafeCountIndex() {
        int idx = maxCount - 1;
        if (idx < 0) {
            idx = 3;
        }
        return idx;
    }

    @Override
    public int getCount() {
        return getSafeCountIndex();
    }


    /**
     * Returns 0 when disabled, with no budget, with no pending rows or on error; once the query
     * has run, the cursor is closed in finally.
     */
    @Override
    public int writeTo(EventBuffer EventBuffer, int remainingSize,
            HashMap<String, String> resultMap) {
        Cursor Cursor = null;
        if (!enabled || remainingSize <= 0) {
            return 0;
        }
        this.remainingSize = remainingSize;
        totalAddLength = 0;
        try {
            Cursor = queryPending();
            if (DbUtil.isCursorEmpty(Cursor)) {
                return 0;
            }
            writeRecords(Cursor, EventBuffer);
            putLastIndex(resultMap, lastRecordIndex);
            SdkLogger.debug(tableName, SdkLogger.buildCallerPrefix("addEventData")
                    + " mTotalAddLength = " + totalAddLength
                    + " mLastRecordIndex = " + lastRecordIndex);
            // The total is reset at the start of each call, so it counts only this call's bytes.
            return totalAddLength;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            DbUtil.closeCursor(Cursor);
        }
    }

    protected Cursor queryRecordsBefore(long currentRecordMaxIndex) {
        // Selects rows whose _id is strictly below the given value.
        String selection = "_id" + " < " + currentRecordMaxIndex;
        return LocalDatabaseHelper.getInstance().query(tableName, null, selection,
                null, null, null, null);
    }

    protected abstract Event parseRecord(Cursor Cursor);

    protected abstract void putLastIndex(HashMap<String, String> resultMap,
            long lastRecordIndex);

    @Override
    public String getSinkName() {
        return tableName;
    }

    protected abstract int loadMaxCount();

    protected abstract Cursor queryPending();

    public int getMaxCount() {
        return maxCount;
    }

    protected Cursor queryAll() {
        return LocalDatabaseHelper.getInstance()
                .query(tableName, null, null, null, null, null, null);
    }
}
