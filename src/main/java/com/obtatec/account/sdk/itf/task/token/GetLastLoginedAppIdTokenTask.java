package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Token for an app id of the account last signed in to it (or to the account app id given first),
 * from the bound account service, as the JSON text.
 */
public class GetLastLoginedAppIdTokenTask extends GioneeAccountBaseTask {

    private static final String TAG = "GetLastLoginedAppIdTokenTask";
    private LoginResultListener mListener;

    public GetLastLoginedAppIdTokenTask(LoginResultListener listener, Context context) {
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
                        // Waits only once. If the interface is still null afterwards, the call
                        // throws and is caught, leaving result null.
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Two or more arguments pick the lookup by account app id and app id, and one
                    // argument picks the lookup by app id alone. Arguments past the second are
                    // ignored.
                    result = params.length > 1 ? mGNAccountInterface.getLastAppidToken(params[0], params[1])
                            : mGNAccountInterface.getLastAppidTokenInfo(params[0]);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                // Wakes one other thread waiting on mLock, if any, before the lock is released.
                mLock.notify();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The string variant hands the listener the JSON text rather than a LoginInfo.
        onGetLoginInfoStringPostExecute(result, mListener);
    }

}
