/*
 * Request parameters for a QQ sign-in; the class adds no fields of its own.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Sign-in with a QQ account.
 */
public class LoginByTencentHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = -3533179172179669971L;

    /**
     * Shares the SNS sign-in URL with the weibo sign-in.
     */
    @Override
    public String getUrl() {
        return AccountConstants.URL.SNS_LOGIN_URL;
    }

}
