/*
 * An abstract install callback that keeps the list passed to its constructor and returns that same
 * reference from getNeedToInstallList. Subclasses implement onComplete and onError.
 */
package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.data.GnInstanllPackageInfo;

import java.util.List;

/**
 * 组件安装回调，带着需要安装的组件包列表
 */
public abstract class IGnInstallListener implements GioneeAccountBaseListener {
	private List<GnInstanllPackageInfo> needToInstallList;

	public IGnInstallListener(List<GnInstanllPackageInfo> needToInstallList) {
		this.needToInstallList = needToInstallList;
	}

	public List<GnInstanllPackageInfo> getNeedToInstallList() {
		return needToInstallList;
	}

	public abstract void onComplete();
}
