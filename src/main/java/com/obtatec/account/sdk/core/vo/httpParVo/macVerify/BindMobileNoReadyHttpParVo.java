package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * First step of binding a mobile number to the signed-in account; the reply carries the session s.
 */
public class BindMobileNoReadyHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = 1554469455681231524L;

    /**
     * Only the endpoint differs from the base MAC-verified parameters. This class declares no
     * fields of its own.
     */
    @Override
    public String getUrl() {
        return AccountConstants.URL.BIND_MOBILE_URL;
    }

}
