/*
 * Parameters for unbinding with no fields of their own; they share UNBIND_SNS_URL with
 * UnbindWeiboAccountHttpParVo, and neither class adds a provider code to tell the two apart.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Unbinds the QQ account of the signed-in account.
 */
public class UnbindTencentAccountHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = 3115595186598085700L;

    @Override
    public String getUrl() {
        return AccountConstants.URL.UNBIND_SNS_URL;
    }

}
