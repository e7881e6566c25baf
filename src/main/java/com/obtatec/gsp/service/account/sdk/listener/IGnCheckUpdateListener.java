package com.obtatec.gsp.service.account.sdk.listener;

/**
 * 组件更新检查回调；isCancel() 为 true 时不再回调
 */
public interface IGnCheckUpdateListener extends GioneeAccountBaseListener {
    boolean isCancel();

    /**
     * @param currentVersionInfo 服务器返回的新版本信息
     */
    void onNewVesion(String currentVersionInfo);

    /**
     * Failures go to the inherited onError, not here.
     */
    void onNoNewVesion();
}
