/*
 * A process-wide queue created on first use with one worker thread, so its commands run one at a
 * time in the order added.
 */
package com.obtatec.gsp.service;

/**
 * 接收消息的任务队列（等待安装结果等）
 */
public class GnGetMessageService extends GnBaseService {

    private static GnGetMessageService sInstance;

    private GnGetMessageService() {
        super("GnGetMessageService", 1);
    }

    public static synchronized GnGetMessageService getInStance() {
        if (sInstance == null) {
            sInstance = new GnGetMessageService();
        }
        return sInstance;
    }
}
