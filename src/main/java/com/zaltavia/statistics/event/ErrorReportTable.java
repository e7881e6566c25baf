/*
 * Connects the shared event-table manager to the error_report table. Rows are parsed through
 * ErrorEvent.fromCursor, which returns a blank event when a column cannot be read. The highest id
 * is reported under "error_report". The count limit comes from the preference position for that
 * key, and pending rows are queried from that table.
 */
package com.zaltavia.statistics.event;

import android.database.Cursor;

import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.database.LocalDatabaseHelper;

import java.util.HashMap;

/**
 * 错误记录数据表管理
 */
public class ErrorReportTable extends EventDataManager {

    public ErrorReportTable() {
        super("error_report", true);
    }


    @Override
    protected Event parseRecord(Cursor cursor) {
        return ErrorEvent.fromCursor(cursor);
    }

    @Override
    protected void putLastIndex(HashMap<String, String> result, long maxId) {
        // Stores the id as a decimal string, so 12 becomes "12".
        result.put("error_report", "" + maxId);
    }

    @Override
    protected int loadMaxCount() {
        return PreferenceOperator.getInstance().getPosition("error_report");
    }

    @Override
    protected Cursor queryPending() {
        return LocalDatabaseHelper.getInstance().query("error_report", null, null, null, null, null, null);
    }

}
