/*
 * A process-wide network queue created on first use with three workers, so up to three commands
 * run at once and finish in any order.
 */
package com.obtatec.gsp.service;

/**
 * 网络请求的任务队列（下载、下单、检查更新）
 */
public class GnSendMessageService extends GnBaseService {

    private static GnSendMessageService sInstance;

    private GnSendMessageService() {
        super("GnSendMessageService", 3);
    }

    public static synchronized GnSendMessageService getInStance() {
        if (sInstance == null) {
            sInstance = new GnSendMessageService();
        }
        return sInstance;
    }
}
