/*
 * Parameters for fetching the portrait; the only value set here is the app id, stored in the
 * inherited field a, and the endpoint is GET_PORTRAIT_URL.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * 获取用户头像; the reply is the image itself.
 */
public class GetPortraitHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = -1830946287457018512L;

    public GetPortraitHttpParVo(String appId) {
        this.a = appId;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.GET_PORTRAIT_URL;
    }

}
