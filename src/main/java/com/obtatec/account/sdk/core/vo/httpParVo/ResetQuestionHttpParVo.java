/*
 * Request parameters for a password reset by security question, with no fields of their own.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Password reset by security question.
 */
public class ResetQuestionHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = 16742750289375115L;

    /**
     * Posts to the reset URL that every reset step shares.
     */
    @Override
    public String getUrl() {
        return AccountConstants.URL.RESET_URL;
    }

}
