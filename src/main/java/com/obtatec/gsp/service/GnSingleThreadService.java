/*
 * A process-wide queue created on first use with one worker thread, so commands run strictly one
 * after another in the order added.
 */
package com.obtatec.gsp.service;

/**
 * 单线程任务队列（插件检查和安装对话框）
 */
public class GnSingleThreadService extends GnBaseService {

    private static GnSingleThreadService sInstance;

    private GnSingleThreadService() {
        super("GnSingleThreadService", 1);
    }

    public static synchronized GnSingleThreadService getInStance() {
        if (sInstance == null) {
            sInstance = new GnSingleThreadService();
        }
        return sInstance;
    }
}
