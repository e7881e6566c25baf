/*
 * Fetches the info map for the key in params[0] over the bound account interface and passes it to
 * the inherited onGetBiInfoPostExecute. If the bind did not succeed, the map stays the empty one
 * created with the object, and the post step still runs with that empty map.
 */
package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.util.HashMap;

public class GetBiInfoTask extends GioneeAccountBaseTask {

  private static final String TAG = "GetBiInfoTask";
  private GetInfoListener mListener;
  private HashMap<String, String> mBiInfoMap = new HashMap<String, String>();

  public GetBiInfoTask(GetInfoListener listener, Context context) {
    super(context);
    this.mListener = listener;
  }

  @Override
  protected String doInBackground(String... params) {
    LogUtil.i(TAG, "doInBackground");
    // Without a successful bind no call is made and the initial empty map is kept.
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
          // The unchecked cast expects the interface to return a HashMap. Any exception or error
          // is caught below, the assignment is skipped, and the earlier map stays in place.
          mBiInfoMap = (HashMap<String, String>) mGNAccountInterface.getBIInfo(params[0]);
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
    onGetBiInfoPostExecute(result, mBiInfoMap, mListener);
  }

}
