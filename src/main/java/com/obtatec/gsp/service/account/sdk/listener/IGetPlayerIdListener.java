/*
 * Success gives only the player id string; failures come through the inherited onError.
 */
package com.obtatec.gsp.service.account.sdk.listener;

/**
 * 获取玩家 id 的回调
 */
public interface IGetPlayerIdListener extends GioneeAccountBaseListener {
    void onComplete(String playerId);
}
