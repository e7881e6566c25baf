/*
 * A download callback that supplies the version info to fetch and is polled through isCancel
 * between chunks. On completion it receives the packages to install.
 */
package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.data.GnInstanllPackageInfo;

import java.util.List;

/**
 * 组件下载回调；isCancel() 为 true 时停止下载，不再回调
 */
public interface IGnDownloadListener extends GioneeAccountBaseListener {
    /**
     * 检查更新时 onNewVesion 得到的新版本信息
     */
    String getCurrentVersionInfo();

    boolean isCancel();

    void onComplete(List<GnInstanllPackageInfo> needToInstallList);
}
