package com.zaltavia.statistics.event;

import java.util.HashMap;

/**
 * Event 消息管理
 */
public interface EventSink {

    /**
     * 获取消息名称
     */
    String getSinkName();

    /**
     * 获取待上传消息的个数
     */
    int getCount();

    /**
     * 生成消息数组
     */
    int writeTo(EventBuffer eventBuffer, int remainEventSpace, HashMap<String, String> result);
}
