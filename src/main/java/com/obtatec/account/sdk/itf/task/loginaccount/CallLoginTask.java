/*
 * Performs a three-argument account login through the bound interface and reports success or
 * failure to a ResultListener, with a null payload either way. doInBackground keeps the outcome in
 * loginSuceess, and onPostExecute reads that field and ignores its String argument.
 */
package com.obtatec.account.sdk.itf.task.loginaccount;

import android.content.Context;
import android.os.RemoteException;

import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class CallLoginTask extends GioneeAccountBaseTask {

    private static final String TAG = "CallLoginTask";
    private ResultListener mListener;
    private boolean loginSuceess;

    public CallLoginTask(ResultListener listener, Context context) {
        super(context);
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        // If the bind failed, loginSuceess stays false and the listener gets onFail(null).
        if (!mIsBindSuccess) {
            return null;
        }
        // Waits on mLock while the interface is unset, then notifies mLock after the call so
        // another waiting thread can continue.
        synchronized (mLock) {
            if (mGNAccountInterface == null) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                loginSuceess = mGNAccountInterface.callAccountLogin(params[0], params[1], params[2]);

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
        if (loginSuceess) {
            mListener.onSuccess(null);
        } else {
            mListener.onFail(null);
        }
    }

}
