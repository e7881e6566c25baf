/*
 * Request parameters for setting the new password of a reset, with no fields of their own.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Sets the new password of a reset.
 */
public class ResetNewHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = 2386305410101199791L;

    /**
     * Posts to the reset URL that every reset step shares.
     */
    @Override
    public String getUrl() {
        return AccountConstants.URL.RESET_URL;
    }

}
