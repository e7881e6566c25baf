/*
 * Payment listener that adds a success callback with no argument to the base listener's error
 * path.
 */
package com.obtatec.gsp.unified.listener;

import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;

/**
 * UnifiedPlatform专用的支付回调
 */
public interface UnifiedPayCallback extends GioneeAccountBaseListener {
    void onSuccess();
}
