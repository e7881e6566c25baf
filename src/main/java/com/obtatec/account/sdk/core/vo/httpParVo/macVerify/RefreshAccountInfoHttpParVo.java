/*
 * MAC-signed request to REFRESH_ACCOUNT_INFO that keeps every base default, so it signs with the
 * session user id and pass key.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

public class RefreshAccountInfoHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = -7370115263472103307L;

    @Override
    public String getUrl() {
        return AccountConstants.URL.REFRESH_ACCOUNT_INFO;
    }

}
