/*
 * Order-placement listener that adds a success callback, carrying the server response string, to
 * the base listener.
 */
package com.obtatec.gsp.unified.listener;

import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;

/**
 * UnifiedPlatform专用的下单接口
 */
public interface UnifiedOrderCallback extends GioneeAccountBaseListener {
    void onSuccess(String response);
}
