/*
 * Common contract of EventBatch and EventGroup: append events within a remaining byte budget, then
 * read the bytes, item count and reserved header size.
 */
package com.zaltavia.statistics.event;

import com.zaltavia.statistics.crash.DataPrepareException;

/**
 * Event 内存分页接口
 */
public interface EventBuffer {

    int append(Event event, int remainEventSpace) throws DataPrepareException;

    byte[] toBytes();

    int getCount();

    int getReservedSize();
}
