/*
 * A process-wide log queue created on first getInStance, whose single worker runs commands one by
 * one in submission order.
 */
package com.obtatec.gsp.service;

/**
 * 发送日志的任务队列
 */
public class GnSendLogService extends GnBaseService {

    private static GnSendLogService sInstance;

    private GnSendLogService() {
        super("GnSendLogService", 1);
    }

    public static synchronized GnSendLogService getInStance() {
        if (sInstance == null) {
            sInstance = new GnSendLogService();
        }
        return sInstance;
    }
}
