/*
 * Fetches a token for an app id and uid over the bound service and hands the raw string, with the
 * listener, to onGetLoginInfoPostExecute. doInBackground waits on mLock until mGNAccountInterface
 * is set, calls getTokenInfo with params[0] and params[1], then notifies mLock.
 */
package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Token of a given account (app id, uid) from the bound account service, as a LoginInfo.
 */
public class GetGioneeTokenByUidTask extends GioneeAccountBaseTask {

    private static final String TAG = "GetGioneeTokenByUidTask";
    private LoginResultListener mListener;

    public GetGioneeTokenByUidTask(LoginResultListener listener, Context context) {
        super(context);
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        String result = null;
        // A failed bind leaves the result null instead of waiting on mLock forever.
        if (mIsBindSuccess) {
            synchronized (mLock) {
                if (mGNAccountInterface == null) {
                    try {
                        // Single wait; if woken while the interface is still null, the call
                        // throws, is caught, and the result stays null.
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Needs two params; with fewer, the index error is caught and the result is
                    // null.
                    result = mGNAccountInterface.getTokenInfo(params[0], params[1]);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                mLock.notify();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Uses the parsing helper, unlike the standalone token task, which uses the string
        // variant.
        onGetLoginInfoPostExecute(result, mListener);
    }

}
