/*
 * Parameters for a token refresh, holding the app id in the inherited field a plus the expired
 * access token and a fixed provider code, sent to GET_ACCESS_TOKEN.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Asks for a fresh weibo access token (provider pv 1) in place of an expired one.
 */
public class GetRefreshAccessTokenHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = 6018529146317727430L;
    private String access_token;
    /**
     * No constructor argument or setter changes this, so this class only refreshes tokens of
     * provider "1".
     */
    private String pv = "1";

    public GetRefreshAccessTokenHttpParVo(String a, String access_token) {
        this.a = a;
        this.access_token = access_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getPv() {
        return pv;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.GET_ACCESS_TOKEN;
    }

}
