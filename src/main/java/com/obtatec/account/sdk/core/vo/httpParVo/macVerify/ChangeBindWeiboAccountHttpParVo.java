/*
 * Parameters for a social sign-in through SNS_LOGIN_URL with a fixed provider code, session id,
 * access and refresh tokens and expiry; the fields match BindWeiboAccountHttpParVo and only the
 * endpoint differs, turning a bind into a sign-in.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Signs in with a weibo account (provider pv 1), taking over the account it is bound to.
 */
public class ChangeBindWeiboAccountHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = 585381300198388407L;
    /**
     * Same provider code as the bind and token-refresh requests; ChangeBindTencentAccountHttpParVo
     * sends "2" on this endpoint.
     */
    private String pv = "1";
    private String sid;
    private String access_token;
    private String refresh_token;
    private String expires_in;

    /**
     * All four values are strings taken by position, so the compiler does not catch a swapped
     * access and refresh token.
     */
    public ChangeBindWeiboAccountHttpParVo(String sid, String access_token, String refresh_token, String expires_in) {
        this.sid = sid;
        this.access_token = access_token;
        this.refresh_token = refresh_token;
        this.expires_in = expires_in;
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

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.SNS_LOGIN_URL;
    }

}
