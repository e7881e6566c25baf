/*
 * Fetches a standalone token for an account app id and an app id over the bound service and passes
 * the raw text to onGetLoginInfoStringPostExecute. doInBackground waits on mLock until
 * mGNAccountInterface is set, calls getTokenInfoForStandalone with the first two params, then
 * notifies mLock.
 */
package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Standalone sign-in token (account app id, app id) from the bound account service, as the JSON
 * text.
 */
public class GetLastLoginedAppIdTokenForStandaloneTask extends GioneeAccountBaseTask {

    private static final String TAG = "GetLastLoginedAppIdTokenForStandaloneTask";
    private LoginResultListener mListener;

    public GetLastLoginedAppIdTokenForStandaloneTask(LoginResultListener listener, Context context) {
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
                        // One wait only; a null interface after wakeup makes the call throw, which
                        // is caught and leaves null.
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // params[0] is the account app id and params[1] the app id; fewer than two
                    // throws inside the try.
                    result = mGNAccountInterface.getTokenInfoForStandalone(params[0], params[1]);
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
        // The string helper here differs from onGetLoginInfoPostExecute, which the by-uid task
        // uses.
        onGetLoginInfoStringPostExecute(result, mListener);
    }

}
