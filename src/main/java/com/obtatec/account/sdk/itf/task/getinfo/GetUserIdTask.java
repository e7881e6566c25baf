/*
 * Reads the info map for the key in params[0] from the bound account interface and returns only
 * its "u" entry to a GetInfoListener. A null or empty map is reported as onError(-1); that
 * includes the initial empty map kept after a failed bind or call.
 */
package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.BiInfo;

import java.util.HashMap;

public class GetUserIdTask extends GioneeAccountBaseTask {

  private static final String TAG = "GetBiInfoTask";
  private GetInfoListener mListener;
  private HashMap<String, String> mBiInfoMap = new HashMap<String, String>();

  public GetUserIdTask(GetInfoListener listener, Context context) {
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
        // params[0] must exist. The cast assumes a HashMap, and any throw leaves the initial empty
        // map.
        mBiInfoMap = (HashMap<String, String>) mGNAccountInterface.getBIInfo(params[0]);
      } catch (Exception e) {
        e.printStackTrace();
      } catch (Error e) {
        e.printStackTrace();
      }
      mLock.notify();
      return "";
    }
  }

  @Override
  protected void onPostExecute(String result) {
    super.onPostExecute(result);
    if ((mBiInfoMap != null) && (!mBiInfoMap.isEmpty())) {
      BiInfo bi = new BiInfo();
      // "u" may be absent even from a non-empty map, in which case onSucess receives null.
      String u = mBiInfoMap.get("u");
      mListener.onSucess(u);
    } else {
      mListener.onError(-1);
    }
  }

}
