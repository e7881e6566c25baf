/*
 * Gets the account status and portrait straight from the core account singleton, with no bound
 * interface because needBind returns false. It hands them to the shared status handling in
 * GetLoginInfoTask. Each call has its own try, so a failed status read still lets the portrait be
 * fetched, and a null status ends in the listener's onError.
 */
package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;
import android.graphics.Bitmap;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class GetMainLoginInfoTask extends GioneeAccountBaseTask {

  private static final String TAG = "GetAccountInfoTask";
  private GetLoginInfoListener mlistener;
  Bitmap mPortrait;

  public GetMainLoginInfoTask(GetLoginInfoListener listener,Context context) {
    super(context);
    this.mlistener = listener;
  }
  
  @Override
  protected boolean needBind() {
    return false;
  }

  @Override
  protected String doInBackground(String... params) {
    String result =null;
    try {
      result = GioneeCoreAccount.getInstance()
          .getAccountStatus();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      mPortrait = GioneeCoreAccount.getInstance()
          .getCurrentPortrait();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  @Override
  protected void onPostExecute(String result) {
    super.onPostExecute(result);
    handleAccountStatus(result,mlistener,mPortrait);
  }

  /**
   * Static wrapper that logs the raw result and delegates, so its callback rules are exactly those
   * of GetLoginInfoTask.handleAccountStatus.
   */
  public static void handleAccountStatus(String result,GetLoginInfoListener listener,Bitmap portrait) {
    LogUtil.i(TAG, "onPostExecute,result=" + result);
    GetLoginInfoTask.handleAccountStatus(result, listener, portrait);
  }
}
