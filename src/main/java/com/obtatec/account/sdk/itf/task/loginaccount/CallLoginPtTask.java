/*
 * Logs in an account through the bound interface and reports the outcome to a ResultListener. On
 * success it passes BI details as a JSON string; on failure it passes the numeric result code.
 * With exactly six parameters it tries loginAccountPt first and treats a result of 1 as success.
 * If that call throws, it falls back to the three-argument callAccountLoginPt, which is also used
 * directly for any other parameter count. The success flag, the BI map and the code are kept in
 * fields for onPostExecute.
 */
package com.obtatec.account.sdk.itf.task.loginaccount;

import android.content.Context;
import android.os.RemoteException;

import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.BiInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class CallLoginPtTask extends GioneeAccountBaseTask {

    private static final String TAG = "CallLoginPtTask";
    private ResultListener mListener;
    private boolean loginSuceess;
    private HashMap<String, String> mMap;
    private Context mContext;
    /**
     * Stays 0 unless loginAccountPt returns, so a failed bind or the fallback path reports
     * onFail(0).
     */
    private int mResultCode = 0;

    public CallLoginPtTask(ResultListener listener, Context context) {
        super(context);
        mListener = listener;
        mContext = context;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        if (!mIsBindSuccess) {
            return null;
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
                if (params.length == 6) {
                    try {
                        mResultCode = mGNAccountInterface.loginAccountPt(params[0], params[1], params[2], params[3], params[4], params[5]);
                        if (1 == mResultCode) { // 登录成功
                            loginSuceess = true;
                        }
                    } catch (Exception e) {
                        // A RemoteException thrown by this fallback reaches the outer handler and
                        // leaves loginSuceess false.
                        loginSuceess = mGNAccountInterface.callAccountLoginPt(params[0], params[1], params[2]);
                    }
                } else
                    loginSuceess = mGNAccountInterface.callAccountLoginPt(params[0], params[1], params[2]);

                if (loginSuceess) {
                    // The BI map is fetched only after a successful login, keyed by the first
                    // parameter.
                    mMap = (HashMap<String, String>) mGNAccountInterface.getBIInfo(params[0]);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            mLock.notify();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + loginSuceess);
        String biInfoStr = null;
        if (loginSuceess) {
            // If building the JSON throws, onSuccess still runs, but with a null string.
            try {
                BiInfo biInfo = getBiInfo(mMap);
                JSONObject o = new JSONObject();
                // The listener receives the keys user_id, player_na, pid and tel_no, filled from
                // the BiInfo that the inherited getBiInfo builds from mMap.
                o.put("user_id", biInfo.getUid());
                o.put("player_na", biInfo.getPlayerNickName());
                o.put("pid", biInfo.getPlayerId());
                o.put("tel_no", biInfo.getTn());
                biInfoStr = o.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mListener.onSuccess(biInfoStr);
        } else {
            mListener.onFail(mResultCode);
        }
    }

}
