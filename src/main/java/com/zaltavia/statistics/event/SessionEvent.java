/*
 * Models one app session row. fromCursor and toContentValues map it to and from the session table,
 * and createTableSql defines that table with the shared columns from Event at the end. For upload,
 * Event.toBytes uses the one-byte body and the comma-joined values defined here. Only the session
 * label, id, duration, launch flag, interval and connection flag are uploaded; lastQuitTime and
 * hasUploaded stay local. A duration of 0 marks a session that has not ended, which getSessionEnd
 * and SessionTable both rely on.
 */
package com.zaltavia.statistics.event;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.util.DbUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SessionEvent extends Event {
    private String sessionId = "";   // 会话id
    private int duration = 0;           // 会话时长
    private int isLaunch = 1;           // 应用是否从后台切入前台
    private long lastQuitTime;          // 上一次启动应用的离开时间戳
    private int isConnected = 0;        // 会话是否连接
    /**
     * Stored as long and read back through getLongValue, so the full long range round trips.
     */
    private long interval = 0;          // 两个会话的间隔时长

    /**
     * 0 or 1 in the has_uploaded column; SessionTable reads it together with duration to decide
     * which rows are pending.
     */
    private int hasUploaded = 0;  // 该session是否已上传

    public SessionEvent() {
        super("session");
    }


    public static SessionEvent fromCursor(Cursor cursor) {
        SessionEvent session = new SessionEvent();

        try {
            Event.readCommon(cursor, session);
            // The shared timestamp comes from start_time, the column toContentValues writes it to.
            session.setTimestamp(DbUtil.getLongValue(cursor, "start_time"));
            session.setSessionId(DbUtil.getStringValue(cursor, "session_id"));
            session.setDuration(DbUtil.getIntValue(cursor, "duration"));
            session.setIsLaunch(DbUtil.getIntValue(cursor, "is_launch"));
            session.setInterval(DbUtil.getLongValue(cursor, "interval"));
            session.setLastQuitTime(DbUtil.getLongValue(cursor, "last_quit_time"));
            session.setHasUploaded(DbUtil.getIntValue(cursor, "has_uploaded"));

        } catch (Exception e) {
            e.printStackTrace();
            // If any column fails to read, the partly filled object is dropped and a blank
            // SessionEvent is returned.
            session = new SessionEvent();
        }

        return session;
    }

    public static String createTableSql() {
        // 303 is only the starting capacity; the builder grows if the statement is longer.
        StringBuilder sql = new StringBuilder(303);
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append("session");
        sql.append(" (");
        sql.append("_id");
        sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("session_id");   // 启动标识
        sql.append(" TEXT NOT NULL,");
        sql.append("duration");     // 会话时长
        sql.append(" INTERGER,");
        sql.append("is_launch");    // 从后台进入前台
        sql.append(" INTERGER,");
        sql.append("interval");     // 间隔时长
        sql.append(" LONG,");
        sql.append("is_connected");  // 是否连接
        sql.append(" INTERGER,");
        sql.append("start_time");   // 开始时间
        sql.append(" LONG,");
        sql.append("last_quit_time");   // 离开时间
        sql.append(" LONG,");
        sql.append("has_uploaded");     //该session是否已上传
        sql.append(" INTERGER,");

        // Must be the last append, because it closes the parenthesis; the has_uploaded column
        // above ends with a comma for that reason.
        Event.appendColumns(sql);
        return sql.toString();
    }

    /**
     * 会话时长
     */
    public void setDuration(int v) {
        duration = v;
    }

    @Override
    protected void writeBody(ByteArrayOutputStream out) throws IOException {
        // A single fixed byte after the timestamp in Event.toBytes; ErrorEvent writes 0x04 in the
        // same position.
        byte[] body = new byte[]{0x01};
        out.write(body);
    }

    @Override
    protected void appendValues(StringBuilder builder) {
        // The literal "session" leads the values. With id "abc", duration 30, launch 1, interval 0
        // and not connected, this gives "session,abc,30,1,0,0".
        builder.append("session").append(",").
                append(sessionId).append(",").
                append(duration).append(",").
                append(isLaunch).append(",").
                append(interval).append(",").
                append(isConnected);
    }

    public void setIsLaunch(int launched) {
        isLaunch = launched;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setHasUploaded(int hasUploaded) {
        this.hasUploaded = hasUploaded;
    }

    public void setLastQuitTime(long lastQuitTime) {
        this.lastQuitTime = lastQuitTime;
    }

    public void setSessionId(String tagId) {
        // A null id is ignored, keeping the "" default required by the NOT NULL session_id column.
        if (tagId != null) {
            sessionId = tagId;
        }
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("start_time", timestamp);
        values.put("session_id", sessionId);
        values.put("duration", duration);
        values.put("is_launch", isLaunch);
        values.put("interval", interval);
        values.put("is_connected", isConnected);
        values.put("last_quit_time", lastQuitTime);
        values.put("has_uploaded", hasUploaded);
        return values;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getLastQuitTime() {
        return lastQuitTime;
    }

    /**
     * 会话结束时间，会话未结束（时长为0）时为null
     */
    public Long getSessionEnd() {
        return duration == 0 ? null : lastQuitTime;
    }

}
