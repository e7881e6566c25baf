/*
 * Collects serialized events that share one EventKey behind a small group header. create writes
 * that header, with an event count of 1 as a placeholder. append adds each event's Event.toBytes
 * output if it fits the remaining space. The first toBytes copies the buffer, overwrites the
 * placeholder with the real event count and caches the result. EventBatch uses the group key
 * string to decide which events land here.
 */
package com.zaltavia.statistics.event;

import com.zaltavia.statistics.crash.DataPrepareException;
import com.zaltavia.statistics.util.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 事件分组
 */
public class EventGroup implements EventBuffer {
    private EventKey key = null;
    private byte[] networkTypeBytes = null;  // 网络字节类型
    private byte[] appVersionBytes = null;  // 应用版本字节
    /**
     * A fixed 12-byte field: a shorter MAC string is padded with zero bytes, and a longer one
     * makes the constructor's System.arraycopy throw IndexOutOfBoundsException.
     */
    private byte[] wifiMacBytes = new byte[12];   // 连接的wifi 热点 mac
    private byte[] baseStationBytes = null; // 基站信息字节
    private ByteArrayOutputStream buffer = null;  // 分组头部与事件的数据记录
    /**
     * Set by writeGroupHeader to the buffer position just after the base station bytes;
     * writeEventCount patches the 2 bytes found there.
     */
    private int countOffset = 0;    // 头部记录事件个数的字节偏移
    private int eventCount = 0;    // 事件个数
    private byte[] cachedBytes = null;    // 缓存的事件数据字节
    private int entrySize = 0;  // 分组头部大小

    private EventGroup(EventKey key) {
        this.key = key;
        buffer = new ByteArrayOutputStream();
        cachedBytes = null;
        // Each key getter must return non-null text, because getBytes is called on it directly.
        networkTypeBytes = key.getNetworkType().getBytes();
        appVersionBytes = key.getAppVersion().getBytes();
        byte[] macBytes = key.getWifiHotSpotMac().getBytes();
        System.arraycopy(macBytes, 0, wifiMacBytes, 0, macBytes.length);
        baseStationBytes = key.getBaseStationInfo().getBytes();
    }

    protected static EventGroup create(EventKey key, int remainEventSpace)
            throws DataPrepareException, IOException {
        EventGroup eventGroup = new EventGroup(key);
        eventGroup.writeGroupHeader(remainEventSpace);
        return eventGroup;
    }

    public static String buildGroupKey(EventKey record) {
        return record.getNetworkType() + "/"
                + record.getAppVersion() + "/"
                + record.getWifiHotSpotMac() + "/"
                + record.getBaseStationInfo();
    }

    private void writeGroupHeader(int remainEventSpace) throws DataPrepareException, IOException {
        entrySize = computeEntrySize();
        // Nothing is written when the computed size exceeds the remaining space;
        // DataPrepareException propagates through create to EventBatch.append.
        if (entrySize > remainEventSpace) {
            throw new DataPrepareException("append event reached max size");
        } else {
            // Only the low 8 bits of each length byte are written, so a 300-byte version string
            // would be recorded as 44.
            buffer.write((byte) appVersionBytes.length);
            buffer.write(appVersionBytes);
            buffer.write(networkTypeBytes);
            buffer.write(wifiMacBytes);
            buffer.write((byte) baseStationBytes.length);
            buffer.write(baseStationBytes);
            countOffset = buffer.size();
            // Placeholder count of 1; writeEventCount replaces it with the real count in the
            // cached copy, not in the buffer.
            byte[] countBytes = ByteUtils.intToBytes(1, 2);
            buffer.write(countBytes);
        }
    }

    /**
     * 分组头部大小
     */
    private int computeEntrySize() {
        // Summed term by term as written; for version "2.1", network "**" and an empty base
        // station this is 1 + 3 + 2 + 2 + 12 + 1 + 0 + 2 = 23. The result is also what
        // getReservedSize returns.
        return 1 + appVersionBytes.length
                + 2
                + networkTypeBytes.length
                + wifiMacBytes.length
                + 1 + baseStationBytes.length
                + 2;
    }

    /**
     * 记录header中事件的个数，在生成最终payload字节数组前调用
     */
    private void writeEventCount() {
        byte[] byteSize = ByteUtils.intToBytes(eventCount, 2);
        System.arraycopy(byteSize, 0, cachedBytes, countOffset, 2);
    }

    @Override
    public int append(Event event, int remainEventSpace) throws DataPrepareException {
        // The event is serialized before the size check, so the check compares the full record,
        // including timestamp and length prefix, against the remaining space.
        byte[] rawBytes = event.toBytes();
        int size = rawBytes.length;
        if (size > remainEventSpace) {
            throw new DataPrepareException("append event reached max size");
        } else {
            try {
                buffer.write(rawBytes);
                // Counted only after a successful write; on an IOException the event is not
                // counted and 0 bytes are reported.
                eventCount++;
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
        }

        return size;
    }

    @Override
    public byte[] toBytes() {
        byte[] eventsBytes = null;
        // A group with no events produces no bytes at all, not even its header.
        if (eventCount == 0) {
            eventsBytes = new byte[0];
        } else if (cachedBytes != null) {
            eventsBytes = cachedBytes;
        } else {
            // Cached on the first call with events; events appended later are not reflected in
            // what this returns.
            cachedBytes = buffer.toByteArray();
            writeEventCount();
            eventsBytes = cachedBytes;
        }
        return eventsBytes;
    }

    @Override
    public int getCount() {
        return eventCount;
    }

    @Override
    public int getReservedSize() {
        return entrySize;
    }

}
