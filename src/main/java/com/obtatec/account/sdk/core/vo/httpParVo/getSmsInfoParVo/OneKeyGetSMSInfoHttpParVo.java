/*
 * Requests SMS information for one-key login by posting to GET_SMS_REGISTER_TEL_URL, authorised
 * through the SMS credential header built by BaseGetSMSInfoHttpParVo.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.getSmsInfoParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * 一键登录 获取短信内容
 */
public class OneKeyGetSMSInfoHttpParVo extends BaseGetSMSInfoHttpParVo implements Serializable {
    private static final long serialVersionUID = 1079160641610453961L;

    public OneKeyGetSMSInfoHttpParVo(String c) {
        super(c);
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.GET_SMS_REGISTER_TEL_URL;
    }

}
