/*
 * A CoolChecker base whose onFinish asks an optional CheckService to stop itself; subclasses
 * supply the real check, since the defaults fetch nothing and ignore success.
 */
package com.obtatec.gameservice.common;

/**
 * 检查结束后通知服务尝试停止。
 */
public abstract class WifiCheckerTask extends CoolChecker {
    private CheckService mCheckService;

    protected WifiCheckerTask(String timeKey) {
        super(timeKey);
    }

    @Override
    protected void onFinish() {
        // Without setService nothing is notified.
        if (mCheckService != null) {
            mCheckService.tryStopService();
        }
    }

    public void setService(CheckService service) {
        mCheckService = service;
    }

    public interface CheckService {
        void tryStopService();
    }

    @Override
    protected void onCheckSuccess(String data) {
    }

    @Override
    protected String getDataFromNet() {
        return null;
    }
}
