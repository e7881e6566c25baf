/*
 * Adds a not-logged-in callback and a success callback with access token, refresh token, expiry
 * and scope as strings.
 */
package com.obtatec.gsp.service.account.sdk.listener;

/**
 * 获取百度 access_token 的回调
 */
public interface BaiduPCSListener extends GioneeAccountBaseListener {
    void onUnlogin();

    void onComplete(String accessToken, String refreshToken, String expiresIn, String scope);
}
