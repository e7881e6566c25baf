/*
 * Handler for an authentication request that adds no response processing of its own and only
 * supplies success code 241 and failure code 240.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

public class AuthenticationGnHttpTaskHandler extends GnHttpTaskBaseHandler {
    private final static String TAG = "AuthenticationGnHttpTaskHandler";
    public AuthenticationGnHttpTaskHandler(HttpTaskCommand commondVo) {
	super(commondVo);
    }

    @Override
    public int getSuccessCode() {
        return 241;
    }

    @Override
    public int getFailCode() {
	return 240;
    }

	
    
}
