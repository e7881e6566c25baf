package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Asks for an SMS identifying code for the signed-in account.
 */
public class GetSmsIdentifyCodeHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = 2208031103713336166L;

    /**
     * No fields of its own. The request differs from its siblings only by this endpoint.
     */
    @Override
    public String getUrl() {
        return AccountConstants.URL.GET_SMS_IDENTIFY_CODE_URL;
    }

}
