/*
 * Packs an HTTP parameter object and its assist info into one serializable command and hands it to
 * AccountService. excute() puts this object into an Intent extra under StringConstants.COMMOND_VO
 * and starts the service with the context held by GNAccountSDKApplication. Because the command
 * travels as a Serializable extra, both fields must themselves be serializable or writing the
 * extra fails.
 */
package com.obtatec.account.sdk.core.commond;

import android.content.Intent;

import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.constants.StringConstants;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

import java.io.Serializable;

public class HttpTaskCommand implements Serializable {
	/**
	 * Kept fixed so the serialized form stays readable after compatible class changes.
	 */
	private static final long serialVersionUID = -595195312064649657L;
    private HttpTaskCommandAssistInfo httpTaskCommondAssistInfo;
    private BaseHttpParVo httpParVo;
    
    public HttpTaskCommand(HttpTaskCommandAssistInfo httpTaskCommondAssistInfo, BaseHttpParVo mHttpParVo) {
        this.httpTaskCommondAssistInfo = httpTaskCommondAssistInfo;
        httpParVo = mHttpParVo;
    }
    
    public void excute() {
        Intent intent = new Intent(GNAccountSDKApplication.getInstance().getContext(),AccountService.class);
        intent.putExtra(StringConstants.COMMOND_VO, this);
        GNAccountSDKApplication.getInstance().getContext().startService(intent);
    }

    public BaseHttpParVo getHttpParVo() {
        return httpParVo;
    }

    public HttpTaskCommandAssistInfo getHttpTaskCommondAssistInfo() {
        return httpTaskCommondAssistInfo;
    }
    
    public void setHttpTaskCommondAssistInfo(HttpTaskCommandAssistInfo httpTaskCommondAssistInfo) {
        this.httpTaskCommondAssistInfo = httpTaskCommondAssistInfo;
    }
}
