/*
 * Separates the not-logged-in, not-bound and not-refreshed outcomes from success, which returns an
 * access token and a uid.
 */
package com.obtatec.gsp.service.account.sdk.listener;

/**
 * 获取新浪微博 access_token 的回调
 */
public interface SinaWeiboListener extends GioneeAccountBaseListener {
    void onUnlogin();

    void onUnbind();

    void onUnrefresh();

    void onComplete(String accessToken, String uid);
}
