/*
 * Base for requests authorised by an SMS credential. The constructor stores the credential as c,
 * and prepareHeaderPar writes it into headerParams. Subclasses only choose the URL.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.getSmsInfoParVo;

import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public abstract class BaseGetSMSInfoHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = -4640983073089228086L;

    @Expose(deserialize = true, serialize = false)
    private String c;



    public BaseGetSMSInfoHttpParVo(String credential) {
        this.c = credential;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }


    @Override
    public abstract String getUrl();



    @Override
    public void prepareHeaderPar() {
        // Example: c "abc" yields the value ' SMS c="abc"', with a leading space.
        headerParams.put("Authorization", " SMS c=\"" + c + "\"");
        headerParams.put("ContentLength", "0");
    }
}
