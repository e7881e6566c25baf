/*
 * Connects the shared event-table manager to the session table. Rows are parsed with
 * SessionEvent.fromCursor and the highest id is reported under "session". queryPending first
 * inspects the single row returned by DbUtil.querySingleRow. If that session has duration 0 and
 * has not been uploaded, it queries the whole table; otherwise it queries the records before that
 * row's _id. When there is no row, it returns null.
 */
package com.zaltavia.statistics.event;

import android.database.Cursor;

import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.crash.NoRecordException;
import com.zaltavia.statistics.util.DbUtil;
import com.zaltavia.statistics.util.SdkLogger;

import java.util.HashMap;

public class SessionTable extends EventDataManager {

    public SessionTable() {
        super("session", true);
    }

    @Override
    protected Event parseRecord(Cursor cursor) {
        return SessionEvent.fromCursor(cursor);
    }

    @Override
    protected void putLastIndex(HashMap<String, String> result, long maxId) {
        // Stores the id as a decimal string, so 8 becomes "8".
        result.put("session", "" + maxId);
    }

    @Override
    protected int loadMaxCount() {
        return PreferenceOperator.getInstance().getPosition("session");
    }

    @Override
    protected Cursor queryPending() {
        Cursor cursor = null;
        Cursor lastCursor = null;
        try {
            lastCursor = DbUtil.querySingleRow("session");
            // Duration 0 means the session has not ended, and this value, together with
            // has_uploaded, chooses the query below.
            int duration = DbUtil.getIntValue(lastCursor, "duration");
            int uploaded = 0;
            // A failed has_uploaded read counts as 0, so such a row is treated as not yet
            // uploaded.
            try {
                uploaded = DbUtil.getIntValue(lastCursor, "has_uploaded");
            } catch (Exception e) {
                // 读取失败时按未上传处理
            }
            // Example: a row with duration 0 and has_uploaded 0 uses queryAll. A row with duration
            // 45, or one already uploaded, uses queryRecordsBefore with its _id.
            if ((duration == 0) && (uploaded == 0)) {
                cursor = queryAll();
            } else {
                long lastId = DbUtil.getLongValue(lastCursor, "_id");
                cursor = queryRecordsBefore(lastId);
            }
        } catch (NoRecordException e) {
            // An empty table is only logged, and the method returns null as its cursor.
            SdkLogger.debug("session", SdkLogger.buildCallerPrefix(
                    "getEventCursor") + e.toString());
        } finally {
            // The probe cursor is closed whether or not a query succeeded; only the returned
            // cursor passes to the caller.
            DbUtil.closeCursor(lastCursor);
        }

        return cursor;

    }

}
