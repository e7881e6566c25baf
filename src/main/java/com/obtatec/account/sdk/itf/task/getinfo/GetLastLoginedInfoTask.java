/*
 * Asks the bound account interface for the last logged-in account's info map and reports it to a
 * ResultListener. A non-empty map is converted with the inherited getBiInfo and sent to onSuccess.
 * A null or empty map goes to onFail(null); that includes the initial empty map kept when no bind
 * succeeded or the call threw.
 */
package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.BiInfo;

import java.util.HashMap;

public class GetLastLoginedInfoTask extends GioneeAccountBaseTask {

  private static final String TAG = "LoginAccountFromAPkInstalledAccountSDKTask";
  private ResultListener mListener;
  private HashMap<String, String> mBiInfoMap = new HashMap<String, String>();

  public GetLastLoginedInfoTask(ResultListener listener, Context context) {
    super(context);
    this.mListener = listener;
  }

  @Override
  protected String doInBackground(String... params) {
    LogUtil.i(TAG, "doInBackground");
    if (mIsBindSuccess) {
      synchronized (mLock) {
        if (mGNAccountInterface == null) {
          try {
            mLock.wait();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        try {
          // Takes no argument, unlike the getBIInfo tasks, so params are ignored.
          mBiInfoMap = (HashMap<String, String>) mGNAccountInterface.getLastLoginedInfo();
        } catch (Exception e) {
          e.printStackTrace();
        } catch (Error e) {
          e.printStackTrace();
        }
        mLock.notify();
      }
    }
    return "";
  }

  @Override
  protected void onPostExecute(String result) {
    super.onPostExecute(result);
    // Null arises only when the interface returns null. Empty arises when the call was skipped or
    // failed, because the field starts as an empty map.
    if(mBiInfoMap!=null&&!mBiInfoMap.isEmpty()){
      BiInfo BI = getBiInfo(mBiInfoMap);
      mListener.onSuccess(BI);
    }else{
      mListener.onFail(null);
    }
  }

}
