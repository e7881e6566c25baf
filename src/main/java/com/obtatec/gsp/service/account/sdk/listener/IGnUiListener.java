/*
 * Login outcomes: a JSON object on success, onCancel for cancellation, and the inherited onError.
 */
package com.obtatec.gsp.service.account.sdk.listener;

import org.json.JSONObject;

/**
 * 登录结果回调
 */
public interface IGnUiListener extends GioneeAccountBaseListener {
    void onComplete(JSONObject jsonObject);

    void onCancel();
}
