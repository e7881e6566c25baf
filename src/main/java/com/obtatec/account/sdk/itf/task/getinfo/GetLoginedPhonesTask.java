/*
 * Fetches the list of phone numbers that have logged in, over the bound account interface, and
 * passes it to a GnAccountListener's onComplete. The list is kept in a field between the two
 * steps. It is handed over even when null, which happens when the bind failed or the call threw,
 * so the listener must accept null.
 */
package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.GnAccountListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.util.List;

public class GetLoginedPhonesTask extends GioneeAccountBaseTask {
  private static final String TAG = "GetLoginedPhonesTask";
  private GnAccountListener mListener;
  List<String> mLoginedPhoneNumbers;

  public GetLoginedPhonesTask(GnAccountListener listener, Context context) {
    super(context);
    this.mListener = listener;
  }

  @Override
  protected String doInBackground(String... params) {
    LogUtil.i(TAG, "doInBackground");

    if (!mIsBindSuccess) {
      return "";
    }
    synchronized (mLock) {
      if (mGNAccountInterface == null) {
        try {
          mLock.wait();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      try {
        mLoginedPhoneNumbers = mGNAccountInterface.getLoginedPhoneNumbers();
      } catch (Exception e) {
        LogUtil.e(e);
      } catch (Error e) {
        LogUtil.e(e);
      }
      mLock.notify();
      return "";
    }
  }

  @Override
  protected void onPostExecute(String result) {
    super.onPostExecute(result);
    LogUtil.i(TAG, "onPostExecute,result=" + result);
    // result is always "" on this path, and the callback fires whatever happened in
    // doInBackground.
    mListener.onComplete(mLoginedPhoneNumbers);
  }
}
