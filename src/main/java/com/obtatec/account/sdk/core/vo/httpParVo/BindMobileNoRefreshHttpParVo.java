package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Asks again for the code of a mobile number being bound.
 */
public class BindMobileNoRefreshHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = 3058483802397512895L;

    @Override
    public String getUrl() {
        // This shares its URL with BindMobileNoCodeHttpParVo.
        return AccountConstants.URL.BIND_MOBILE_URL;
    }

}
