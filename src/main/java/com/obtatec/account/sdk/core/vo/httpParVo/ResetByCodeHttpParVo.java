/*
 * Request parameters for a password reset by SMS code, with no fields of its own.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Password reset with an SMS code.
 */
public class ResetByCodeHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = 2598279386094839498L;

    /**
     * Posts to the reset URL that every reset step shares.
     */
    @Override
    public String getUrl() {
        return AccountConstants.URL.RESET_URL;
    }

}
