/*
 * Adds a not-logged-in callback and a success callback with token, uid, phone number and level.
 */
package com.obtatec.gsp.service.account.sdk.listener;

/**
 * 获取账号 token 的回调
 */
public interface AmigoTokenListener extends GioneeAccountBaseListener {
    void onUnlogin();

    void onComplete(String token, String uid, String telNo, String userLevel);
}
