/*
 * Connects the shared event-table manager to the app_event table. Rows are parsed with
 * AppEventRecord.fromCursor. The highest id goes into the result map under "app_event". The count
 * limit is read from the preference position stored under that same key, and pending rows are
 * queried from that table.
 */
package com.zaltavia.statistics.event;

import android.database.Cursor;

import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.database.LocalDatabaseHelper;

import java.util.HashMap;

public class AppEventTable extends EventDataManager {

    public AppEventTable() {
        super("app_event", true);
    }

    @Override
    protected Event parseRecord(Cursor cursor) {
        return AppEventRecord.fromCursor(cursor);
    }

    @Override
    protected void putLastIndex(HashMap<String, String> result, long maxId) {
        // Stores the id as a decimal string under the table name, so 57 becomes "57".
        result.put("app_event", "" + maxId);
    }

    @Override
    protected int loadMaxCount() {
        return PreferenceOperator.getInstance().getPosition("app_event");
    }

    @Override
    protected Cursor queryPending() {
        return LocalDatabaseHelper.getInstance().query("app_event", null, null, null, null, null, null);
    }

}
