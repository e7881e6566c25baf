package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Asks again for the code of a mobile number being changed.
 */
public class ChangeMobileNoRefreshHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = 294742820907753065L;

    @Override
    public String getUrl() {
        // This shares its URL with ChangeMobileNoCodeHttpParVo.
        return AccountConstants.URL.CHANGEMOBILENOREAD_URL;
    }

}
