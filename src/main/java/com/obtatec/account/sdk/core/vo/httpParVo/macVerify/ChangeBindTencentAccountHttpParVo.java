/*
 * Parameters for a social sign-in through SNS_LOGIN_URL, carrying a fixed provider code, the
 * session id and an access token, but no refresh token or expiry as
 * ChangeBindWeiboAccountHttpParVo does.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Signs in with a QQ account (provider pv 2), taking over the account it is bound to.
 */
public class ChangeBindTencentAccountHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = -2678082623614206477L;
    /**
     * This value is what tells this request apart from ChangeBindWeiboAccountHttpParVo, which uses
     * "1" on the same endpoint.
     */
    private String pv = "2";
    private String sid;
    private String access_token;

    public ChangeBindTencentAccountHttpParVo(String sid, String access_token) {
        this.sid = sid;
        this.access_token = access_token;
    }

    public String getPv() {
        return pv;
    }

    public String getSid() {
        return sid;
    }

    public String getAccess_token() {
        return access_token;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.SNS_LOGIN_URL;
    }

}
