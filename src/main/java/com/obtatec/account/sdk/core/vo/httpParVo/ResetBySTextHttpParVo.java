/*
 * Request parameters for a password reset by security text, with no fields of its own.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Password reset with a security text.
 */
public class ResetBySTextHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = -4557952826018571612L;

    /**
     * Posts to the reset URL that every reset step shares.
     */
    @Override
    public String getUrl() {
        return AccountConstants.URL.RESET_URL;
    }

}
