/*
 * Event record for a custom application event: an id, a label, a session id and a parameter
 * string, plus the inherited timestamp stored as occur_time. Like ActivityRecord, it round-trips
 * through its "app_event" table via toContentValues and fromCursor and overrides Event's output
 * hooks.
 */
package com.zaltavia.statistics.event;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.DbUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AppEventRecord extends Event {
    private String eventId = "";
    private String eventLabel = "";
    private String sessionId = "";
    private String paraMap = "";

    public AppEventRecord() {
        super("app_event");
    }

    /**
     * Stored values pass through the setters again, so the id and label are re-truncated and empty
     * ones keep their defaults; any exception returns a fresh default record.
     */
    public static AppEventRecord fromCursor(Cursor cursor) {
        AppEventRecord record = new AppEventRecord();
        try {
            Event.readCommon(cursor, record);
            record.setTimestamp(DbUtil
                    .getLongValue(cursor, "occur_time"));
            record.setEventId(DbUtil.getStringValue(cursor,
                    "event_id"));
            record.setEventLabel(DbUtil.getStringValue(cursor,
                    "event_label"));
            record.setSessionId(DbUtil.getStringValue(cursor,
                    "session_id"));
            record.setParaMap(DbUtil.getStringValue(cursor,
                    "para_map"));
            return record;
        } catch (Exception e) {
            e.printStackTrace();
            return new AppEventRecord();
        }
    }

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder(321);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("app_event")
                .append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("event_id")
                .append(" TEXT NOT NULL,")
                .append("event_label")
                .append(" TEXT NOT NULL,")
                .append("session_id")
                .append(" TEXT NOT NULL,").append("para_map")
                .append(" TEXT NOT NULL,").append("occur_time")
                .append(" LONG,");
        // As in ActivityRecord, appendColumns must complete the column list left open after the
        // comma.
        appendColumns(sb);
        return sb.toString();
    }

    @Override
    protected void writeBody(ByteArrayOutputStream baos) throws IOException {
        // Writes one byte, 0x03, and no field data; ActivityRecord writes 0x02 here.
        byte eventType = 0x03;
        baos.write(new byte[] {
                eventType
        });
    }

    /**
     * Unlike ActivityRecord, the values have no table-name prefix. Example: id "buy", label "",
     * session "s1" and params "a=1" give "buy,,s1,a=1".
     */
    @Override
    protected void appendValues(StringBuilder sb) {
        sb.append(eventId).append(",").append(eventLabel).append(",")
                .append(sessionId).append(",").append(paraMap);
    }

    public void setSessionId(String sessionId) {
        if (sessionId != null) {
            this.sessionId = sessionId;
        }
    }

    /**
     * Reads the inherited timestamp field directly and stores it as occur_time, the column
     * fromCursor reads back.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("occur_time", timestamp);
        values.put("event_id", eventId);
        values.put("event_label", eventLabel);
        values.put("session_id", sessionId);
        values.put("para_map", paraMap);
        return values;
    }

    /**
     * Null or empty ids, as CommonUtil.isEmptyText defines them, keep the previous value; others
     * pass through truncateText with a limit of 32.
     */
    public void setEventId(String id) {
        if (!CommonUtil.isEmptyText(id)) {
            this.eventId = CommonUtil.truncateText(id, 32);
        }
    }

    /**
     * Uses the same rule and limit as setEventId.
     */
    public void setEventLabel(String label) {
        if (!CommonUtil.isEmptyText(label)) {
            this.eventLabel = CommonUtil.truncateText(label, 32);
        }
    }

    /**
     * Only null is ignored; the parameter string is stored without any length limit.
     */
    public void setParaMap(String paraMap) {
        if (paraMap != null) {
            this.paraMap = paraMap;
        }
    }
}
