/*
 * Handler for refreshing a phone-binding step with no extra response processing; it only supplies
 * success code 391 and failure code 390, the same pair the change-mobile refresh handler uses.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

public class BindMobileNoRefreshGnHttpTaskHandler extends GnHttpTaskBaseHandler {
    private final static String TAG = "BindMobileNoRefreshGnHttpTaskHandler";
    public BindMobileNoRefreshGnHttpTaskHandler(HttpTaskCommand commondVo) {
	super(commondVo);
    }

    @Override
    public int getSuccessCode() {
        return 391;
    }

    @Override
    public int getFailCode() {
        return 390;
    }

	
}
