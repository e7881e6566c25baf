/*
 * Reads the key-value info map for the key in params[0] straight from the core account singleton,
 * with no bound interface because needBind returns false. The map is held in mBiInfoMap and
 * handed, along with the listener, to the inherited onGetBiInfoPostExecute.
 */
package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.util.HashMap;

public class GetBiInfoLocalTask extends GioneeAccountBaseTask {

  private static final String TAG = "GetBiInfoTask";
  private GetInfoListener mListener;
  private HashMap<String, String> mBiInfoMap = new HashMap<String, String>();

  public GetBiInfoLocalTask(GetInfoListener listener, Context context) {
    super(context);
    this.mListener = listener;
  }

  @Override
  protected boolean needBind() {
    return false;
  }

  @Override
  protected String doInBackground(String... params) {
    LogUtil.i(TAG, "doInBackground");
    // params[0] must be present, since executing with no argument throws here. The result replaces
    // the initial empty map.
    mBiInfoMap = GioneeCoreAccount.getInstance().getBiInfoMap(mContext, params[0]);
    return "";
  }

  @Override
  protected void onPostExecute(String result) {
    super.onPostExecute(result);
    onGetBiInfoPostExecute(result, mBiInfoMap, mListener);
  }

}
