/*
 * Base for stored, uploadable events. It holds the context fields every event shares (network
 * type, app version, Wi-Fi hotspot, base station) plus a millisecond timestamp. It copies these to
 * and from database rows and adds their column definitions at the end of a subclass's CREATE TABLE
 * statement. toBytes serializes an event as a 4-byte seconds timestamp, then the body the subclass
 * writes, then a 2-byte length and the comma-joined values the subclass appends. Subclasses supply
 * writeBody and appendValues and extend toContentValues with their own columns.
 */
package com.zaltavia.statistics.event;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.util.ByteUtils;
import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.DbUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class Event {

    /**
     * The setters below ignore text that CommonUtil.isEmptyText rejects, so a field keeps its
     * earlier value, such as this "**" default, rather than being cleared.
     */
    private String networkType = "**";        // 网络类型
    private String appVersion = "";           // 应用版本号
    protected long timestamp;                 // 事件触发时间戳（毫秒）
    private String eventType = "";            // 事件
    private String wifiHotSpotMac = "";       // 连接的wifi 热点信息
    private String baseStationInfo = "";      // 基站信息

    /**
     * Declared as Object; StringBuilder.append(Object) adds its string form, which is the same
     * text as the literal suffixes beside it.
     */
    private static final Object TEXT_SUFFIX = " TEXT,";

    /**
     * The app version is taken from ZaltaViaAgent when the event is built; readCommon or
     * setAppVersion can replace it later.
     */
    protected Event(String type) {
        eventType = type;
        appVersion = ZaltaViaAgent.getAppVersion();
    }

    /**
     * 从数据库记录读取属性
     */
    protected static void readCommon(Cursor cursor, Event code) {
        // Reads only the four shared columns. Each subclass stores its timestamp under its own
        // column, so its fromCursor sets it separately.
        code.setNetworkType(DbUtil.getStringValue(cursor, "network_type"));
        code.setAppVersion(DbUtil.getStringValue(cursor, "app_version"));
        code.setBaseStationInfo(DbUtil.getStringValue(cursor, "base_station_info"));
        code.setWifiHotSpotMac(DbUtil.getStringValue(cursor, "wifi_hot_spot_mac"));
    }

    /**
     * 追加通用列定义并结束建表语句
     */
    public static final void appendColumns(StringBuilder builder) {
        // The caller must already have ended its own last column with a comma, because this
        // appends right after it and then closes and ends the statement.
        builder.append("app_version");
        builder.append(" TEXT NOT NULL,");
        builder.append("network_type");
        builder.append(" TEXT NOT NULL,");
        builder.append("wifi_hot_spot_mac");
        builder.append(TEXT_SUFFIX);
        builder.append("base_station_info");
        builder.append(" TEXT ");
        builder.append(");");
    }

    /**
     * Writes the byte length of the encoded values in 2 bytes, then the bytes. The length counts
     * bytes from String.getBytes() in the platform default charset, not characters.
     */
    private void writeRecord(ByteArrayOutputStream out) throws IOException {
        StringBuilder values = new StringBuilder();
        appendValues(values);
        byte[] bytes = values.toString().getBytes();

        out.write(ByteUtils.intToBytes(bytes.length, 2));
        out.write(bytes);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    protected abstract void writeBody(ByteArrayOutputStream out) throws IOException;

    public void setAppVersion(String appVersion) {
        if (!CommonUtil.isEmptyText(appVersion)) {
            this.appVersion = appVersion;
        }
    }

    protected abstract void appendValues(StringBuilder builder);

    public String getAppVersion() {
        return appVersion;
    }

    protected void writeTimestamp(ByteArrayOutputStream out) throws IOException {
        // Converts the millisecond timestamp with CommonUtil.toSeconds; the result is the first 4
        // bytes of every serialized event.
        int sec = CommonUtil.toSeconds(timestamp);
        out.write(ByteUtils.intToBytes(sec, 4));
    }

    public void setNetworkType(String networkType) {
        if (!CommonUtil.isEmptyText(networkType)) {
            this.networkType = networkType;
        }
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setWifiHotSpotMac(String wifiHotSpotMac) {
        if (!CommonUtil.isEmptyText(wifiHotSpotMac)) {
            this.wifiHotSpotMac = wifiHotSpotMac;
        }
    }

    public String getWifiHotSpotMac() {
        return wifiHotSpotMac;
    }

    public void setBaseStationInfo(String baseStationInfo) {
        if (!CommonUtil.isEmptyText(baseStationInfo)) {
            this.baseStationInfo = baseStationInfo;
        }
    }

    public String getBaseStationInfo() {
        return baseStationInfo;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("network_type", networkType);
        values.put("app_version", appVersion);
        values.put("wifi_hot_spot_mac", wifiHotSpotMac);
        values.put("base_station_info", baseStationInfo);
        return values;
    }

    /**
     * The three writers run in this fixed order: timestamp, body, length-prefixed values. For a
     * SessionEvent whose values are "session,abc,30,1,0,0" (20 bytes), the result is 4 + 1 + 2 +
     * 20 = 27 bytes.
     */
    public byte[] toBytes() {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            writeTimestamp(out);
            writeBody(out);
            writeRecord(out);

            return out.toByteArray();
        } catch (Exception e) {
            // Any failure returns an empty array instead of throwing, so EventGroup.append
            // receives a zero-length record.
            e.printStackTrace();
            return new byte[0];
        } finally {
            CommonUtil.closeQuietly(out);
        }
    }

    @Override
    public String toString() {
        return toContentValues().toString();
    }
}
