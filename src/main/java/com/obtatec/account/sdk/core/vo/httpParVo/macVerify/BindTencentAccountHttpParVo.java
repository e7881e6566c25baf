/*
 * Parameters for binding a social account, with no fields of their own; they share BIND_SNS_URL
 * with BindWeiboAccountHttpParVo, which unlike this class adds provider and token fields.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Binds a QQ account to the signed-in account.
 */
public class BindTencentAccountHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = 1308589532402098238L;

    @Override
    public String getUrl() {
        return AccountConstants.URL.BIND_SNS_URL;
    }

}
