/*
 * Event record for one activity visit: name, duration, session id, refer value and a realtime
 * reading, with the inherited timestamp serving as start time. toContentValues and fromCursor
 * share the "activity" table's column names, and createTableSql supplies its schema. writeBody and
 * appendValues override Event's hooks. String setters ignore null, so fields never hold null.
 */
package com.zaltavia.statistics.event;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.util.DbUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ActivityRecord extends Event {
    private String activityName = "";
    private long realtime = 0;
    private int duration = 0;
    private String sessionId = "";
    private String refer = "";

    public ActivityRecord() {
        super("activity");
    }

    /**
     * Reads the shared columns via Event.readCommon, then this table's own; any exception drops
     * the partly filled record and returns a fresh default one instead of throwing.
     */
    public static ActivityRecord fromCursor(Cursor cursor) {
        ActivityRecord record = new ActivityRecord();
        try {
            Event.readCommon(cursor, record);
            record.setTimestamp(DbUtil.getLongValue(cursor, "start_time"));
            record.setDuration(DbUtil.getIntValue(cursor, "duration"));
            record.setActivityName(DbUtil.getStringValue(cursor, "name"));
            record.setRealtime(DbUtil.getLongValue(cursor, "realtime"));
            record.setRefer(DbUtil.getStringValue(cursor, "refer"));
            record.setSessionId(DbUtil.getStringValue(cursor, "session_id"));
            return record;
        } catch (Exception e) {
            e.printStackTrace();
            return new ActivityRecord();
        }
    }

    public static String createTableSql() {
        // 304 is only the builder's starting capacity.
        StringBuilder sb = new StringBuilder(304);
        sb.append("CREATE TABLE IF NOT EXISTS ")
                .append("activity")
                .append(" (")
                .append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("name")
                .append(" TEXT NOT NULL,")
                .append("duration")
                .append(" INTERGER," )
                .append("session_id")
                .append(" TEXT NOT NULL,")
                .append("refer")
                .append(" TEXT NOT NULL,")
                .append("realtime")
                .append(" LONG,")
                .append("start_time")
                .append(" LONG,");
        // The text so far ends with a comma, so appendColumns must add the remaining columns and
        // the closing parenthesis for the statement to parse.
        appendColumns(sb);
        return sb.toString();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Writes one byte, 0x02, and no field data; AppEventRecord writes 0x03 here.
     */
    @Override
    protected void writeBody(ByteArrayOutputStream baos) throws IOException {
        byte eventType = 0x02;
        baos.write(new byte[] {
                eventType
        });
    }

    /**
     * Builds comma-joined values led by the literal "activity". Example: name "Main", duration 12,
     * session "s1", refer "" and realtime 500 give "activity,Main,12,s1,,500".
     */
    @Override
    protected void appendValues(StringBuilder sb) {
        sb.append("activity")
                .append(",")
                .append(activityName)
                .append(",")
                .append(duration)
                .append(",")
                .append(sessionId)
                .append(",")
                .append(refer)
                .append(",")
                .append(realtime);
    }

    public void setRealtime(long realtime) {
        this.realtime = realtime;
    }

    public void setActivityName(String activityName) {
        if (activityName != null) {
            this.activityName = activityName;
        }
    }

    /**
     * Adds this table's columns to the base values; the timestamp goes into start_time, which
     * fromCursor reads back.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("name", activityName);
        values.put("start_time", getTimestamp());
        values.put("duration", duration);
        values.put("session_id", sessionId);
        values.put("refer", refer);
        values.put("realtime", realtime);
        return values;
    }

    public void setSessionId(String sessionId) {
        if (sessionId != null) {
            this.sessionId = sessionId;
        }
    }

    public void setRefer(String refer) {
        if (refer != null) {
            this.refer = refer;
        }
    }

    public int getDuration() {
        return duration;
    }
}
