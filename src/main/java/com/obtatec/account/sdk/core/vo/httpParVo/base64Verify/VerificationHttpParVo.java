/*
 * Request parameters for a password check; adds no fields to BaseBase64VerifyPasswordHttpParVo and
 * only supplies the endpoint through getUrl.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.base64Verify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Checks an account's password.
 */
public class VerificationHttpParVo extends BaseBase64VerifyPasswordHttpParVo implements Serializable {
    private static final long serialVersionUID = 516029659642208994L;

    @Override
    public String getUrl() {
        return AccountConstants.URL.VERIFICATION_URL;
    }

}
