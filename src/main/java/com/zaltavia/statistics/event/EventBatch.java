/*
 * Builds one upload payload: a header followed by groups of events that share the same context
 * fields. create writes the header at once and throws DataPrepareException if the remaining space
 * cannot hold it. append sends each event to the EventGroup for its buildGroupKey, creating and
 * registering the group on first use, and returns the bytes this used. toBytes writes every group
 * after the header and stores the group count in the header's last two bytes. All appends must
 * come before the first toBytes, because its result is cached.
 */
package com.zaltavia.statistics.event;

import android.content.Context;

import com.zaltavia.statistics.core.header.EventHeader;
import com.zaltavia.statistics.crash.DataPrepareException;
import com.zaltavia.statistics.util.ByteUtils;
import com.zaltavia.statistics.util.SdkLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * (sdk头部消息 + 事件分组...) 一次上传的批
 */
public class EventBatch implements EventBuffer {
    private static final String TAG = EventBatch.class.getSimpleName();
    /**
     * Holds the header, and later the group bytes; it is written to only once per group, by
     * flushGroups.
     */
    private ByteArrayOutputStream stream = null;
    private HashMap<String, EventGroup> groups = null;
    /**
     * Set by the first toBytes that has groups; after that, further appends do not change the
     * returned bytes.
     */
    private byte[] cachedBytes = null;
    /**
     * Valid only after writeHeader succeeds, which create guarantees before returning the batch.
     */
    private int sizeOffset = 0;    // 头部记录分组个数的字节偏移
    private int headerSize = 0;

    private EventBatch() {
        stream = new ByteArrayOutputStream();
        groups = new HashMap<String, EventGroup>();
        cachedBytes = null;
        sizeOffset = 0;
        headerSize = 0;
    }

    private int computeHeaderSize(Context context, boolean isSessionLaunch) {
        return EventHeader.getHeaderSize(context, isSessionLaunch);
    }

    public static EventBatch create(Context context, int remainEventSpace, boolean isSessionLaunch)
            throws DataPrepareException, IOException {
        EventBatch eventBatch = new EventBatch();
        eventBatch.writeHeader(context, remainEventSpace, isSessionLaunch);
        return eventBatch;
    }

    /**
     * 记录header中分组的个数，在生成最终payload字节数组前调用
     */
    private void writeGroupCount(byte[] bytes) {
        byte[] byteSize = ByteUtils.intToBytes(groups.size(), 2);
        System.arraycopy(byteSize, 0, bytes, sizeOffset, 2);
    }

    @Override
    public int append(Event event, int remainEventSpace) throws DataPrepareException {
        // For an existing group, the cost is just the event's bytes. A new group also counts its
        // header size, so the caller is charged for both on the first event of each context.
        int eventSize = 0;
        EventKey key = EventKey.fromRecord(event);
        // Events whose four context strings match join one group; EventKey itself is compared only
        // through this string.
        String groupKey = EventGroup.buildGroupKey(key);
        SdkLogger.debug(TAG, SdkLogger.buildCallerPrefix("tryAppendOneRecord") + " eventsSubPackageName = " + groupKey);
        if (groups.containsKey(groupKey)) {
            EventGroup group = groups.get(groupKey);
            eventSize = group.append(event, remainEventSpace);
        } else {
            try {
                // A DataPrepareException from create or the first append propagates to the caller,
                // while an IOException is printed and leaves eventSize at 0.
                EventGroup eventGroup = EventGroup.create(key, remainEventSpace);
                groups.put(groupKey, eventGroup);
                int groupReservedSpace = eventGroup.getReservedSize();
                int appendSize = eventGroup.append(event, remainEventSpace);
                eventSize = groupReservedSpace + appendSize;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return eventSize;
    }

    @Override
    public byte[] toBytes() {
        byte[] payload;
        // With no groups, even the header is dropped and an empty array is returned.
        if (groups.size() == 0) {
            payload = new byte[0];
        } else if (cachedBytes != null) {
            payload = cachedBytes;
        } else {
            // flushGroups writes into the same stream each time it runs. It therefore runs only
            // here, before the cache is set; calling it again would duplicate the group bytes.
            flushGroups();
            byte[] eventsBytes = stream.toByteArray();
            // Patches the copied array, not the stream, so the count in the cached result reflects
            // the groups present at this moment.
            writeGroupCount(eventsBytes);
            cachedBytes = eventsBytes;
            payload = cachedBytes;
        }
        return payload;
    }

    public void flushGroups() {
        // 将分组的数据写入流
        Iterator<Map.Entry<String, EventGroup>> iterator = groups.entrySet().iterator();

        // HashMap iteration order decides the order of groups in the payload, so it is not the
        // order in which events arrived.
        while (iterator.hasNext()) {
            Map.Entry<String, EventGroup> entry = iterator.next();
            byte[] eventBytes = entry.getValue().toBytes();
            try {
                stream.write(eventBytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void writeHeader(Context context, int remainEventSpace, boolean isSessionLaunch)
            throws DataPrepareException, IOException {

        headerSize = computeHeaderSize(context, isSessionLaunch);
        // The check uses the size EventHeader reports for these arguments. On failure nothing is
        // written and sizeOffset stays 0.
        if (remainEventSpace < headerSize) {
            throw new DataPrepareException("write header reached max size ");
        } else {
            // The header is written with 0 as its last argument. Its final two bytes, at
            // headerSize - 2 (38 for a 40-byte header), are later overwritten by writeGroupCount
            // with the real group count.
            byte[] bytes = EventHeader.getHeaderBytes(context, isSessionLaunch, 0);
            stream.write(bytes);
        }

        // 头部最后两个字节记录分组个数
        sizeOffset = headerSize - 2;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public int getReservedSize() {
        return headerSize;
    }
}
