/*
 * Request parameters for a weibo sign-in; the class adds no fields of its own.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Sign-in with a weibo account.
 */
public class LoginSinaWeiboHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = -3008281935843819907L;

    /**
     * Shares the SNS sign-in URL with the QQ sign-in.
     */
    @Override
    public String getUrl() {
        return AccountConstants.URL.SNS_LOGIN_URL;
    }

}
