/*
 * Parameters for unbinding that add nothing but the endpoint; UnbindTencentAccountHttpParVo
 * returns the same UNBIND_SNS_URL, so nothing declared in either class separates the two requests.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Unbinds the weibo account of the signed-in account.
 */
public class UnbindWeiboAccountHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = 760687290422298694L;

    @Override
    public String getUrl() {
        return AccountConstants.URL.UNBIND_SNS_URL;
    }

}
