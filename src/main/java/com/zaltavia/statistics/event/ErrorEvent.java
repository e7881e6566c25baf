/*
 * Models an error report. fromCursor rebuilds one from an error_report row, toContentValues writes
 * it back, and createTableSql defines that table with the shared columns from Event at the end.
 * For upload, Event.toBytes serializes it using the one-byte body and the comma-joined values
 * defined here. The event timestamp is kept in the error_time column.
 */
package com.zaltavia.statistics.event;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.util.DbUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ErrorEvent extends Event {
    private String message = "";
    private String shortHashCode = "";  // 异常信息hash
    private int repeatCount = 1;   // 异常信息重复个数

    public ErrorEvent() {
        super("error_report");
    }

    public static ErrorEvent fromCursor(Cursor cursor) {
        ErrorEvent error = new ErrorEvent();
        try {
            // Shared columns are read first. The timestamp is then taken from error_time, because
            // readCommon does not touch it.
            Event.readCommon(cursor, error);
            error.setTimestamp(DbUtil.getLongValue(cursor, "error_time"));
            error.setMessage(DbUtil.getStringValue(cursor, "message"));
            error.setRepeatCount(DbUtil.getIntValue(cursor, "repeat"));
            error.setShortHashCode(DbUtil.getStringValue(cursor, "short_hash_code"));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure on any column throws away the partly filled object and returns a blank
            // ErrorEvent. The caller gets an object, not null, but with default fields.
            error = new ErrorEvent();
        }
        return error;
    }

    public static String createTableSql() {
        // 374 is only the starting capacity; the builder grows if the statement is longer.
        StringBuilder sql = new StringBuilder(374);
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append("error_report");
        sql.append(" (");
        sql.append("_id");
        sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("message");
        sql.append(" TEXT NOT NULL,");  // 异常信息详细信息
        sql.append("repeat");   // 重复个数
        sql.append(" INTERGER,");
        sql.append("short_hash_code");
        sql.append(" TEXT NOT NULL,");    // 异常信息hash值
        sql.append("error_time");
        sql.append(" LONG,");
        // Must be the last append: it adds the shared columns, closes the parenthesis and ends the
        // statement. That is why error_time above ends with a comma.
        Event.appendColumns(sql);
        return sql.toString();
    }


    /**
     * 异常个数
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    protected void writeBody(ByteArrayOutputStream out) throws IOException {
        // A single fixed byte follows the timestamp in Event.toBytes; SessionEvent writes 0x01 in
        // the same place.
        byte[] body = new byte[]{0x04};
        out.write(body);
    }

    @Override
    protected void appendValues(StringBuilder builder) {
        // For message "boom", repeat 2 and hash "x1", this appends "boom,2,x1", which
        // Event.writeRecord then prefixes with its byte length.
        builder.append(message).append(",").append(repeatCount).append(",").append(shortHashCode);
    }

    /**
     * Null is ignored, keeping the "" default so the NOT NULL short_hash_code column gets a value.
     */
    public void setShortHashCode(String code) {
        if (code != null) {
            this.shortHashCode = code;
        }
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("message", message);
        values.put("short_hash_code", shortHashCode);
        // The shared timestamp is saved as error_time, the column fromCursor reads it back from.
        values.put("error_time", timestamp);
        values.put("repeat", repeatCount);
        return values;
    }

    public void setMessage(String message) {

        if (message != null) {
            this.message = message;
        }
    }

}
