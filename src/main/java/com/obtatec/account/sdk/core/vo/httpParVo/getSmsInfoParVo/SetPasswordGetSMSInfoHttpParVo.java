/*
 * Requests SMS information before a password is set, using PREPARE_REGISTER_URL as the endpoint
 * and the inherited SMS credential header.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.getSmsInfoParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * 设置密码获取 短信信息
 */
public class SetPasswordGetSMSInfoHttpParVo extends BaseGetSMSInfoHttpParVo implements Serializable {
    private static final long serialVersionUID = -4442998892398282679L;

    public SetPasswordGetSMSInfoHttpParVo(String c) {
        super(c);
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.PREPARE_REGISTER_URL;
    }

}
