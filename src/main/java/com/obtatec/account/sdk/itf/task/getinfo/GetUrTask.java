/*
 * Supplies BaseGetUrTask's hook by choosing one of two interface calls: request(GET_UR, "", null)
 * when the account reports support for it, otherwise getAccountStatusV2. The base class parses
 * either reply the same way.
 */
package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;

public class GetUrTask extends BaseGetUrTask {

  public GetUrTask(AmiAccResultListener listener, Context context) {
    super(listener,context);
  }

  @Override
  protected String requestUrInfo() throws Exception {
    String result;
    if(GioneeAccount.getInstance(mContext).isSupportGetUr(mContext)) {
      result = mGNAccountInterface.request(GET_UR, "", null);
    } else {
      result = mGNAccountInterface.getAccountStatusV2();
    }
    return result;
  }

}
