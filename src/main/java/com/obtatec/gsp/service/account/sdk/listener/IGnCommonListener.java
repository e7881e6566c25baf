package com.obtatec.gsp.service.account.sdk.listener;

/**
 * 钱包页面回调：只有插件检查失败时回调 onError
 */
public interface IGnCommonListener extends GioneeAccountBaseListener {
}
