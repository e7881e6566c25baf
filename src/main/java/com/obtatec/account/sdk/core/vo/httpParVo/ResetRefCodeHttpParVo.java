package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Asks again for the code of a password reset.
 */
public class ResetRefCodeHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = -981483161180218013L;

    @Override
    public String getUrl() {
        // Every password reset step shares RESET_URL.
        return AccountConstants.URL.RESET_URL;
    }

}
