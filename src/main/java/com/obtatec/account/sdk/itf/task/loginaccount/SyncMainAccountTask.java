/*
 * Asks the bound account interface to sync the main account named by the first parameter. It then
 * reports to a ResultListener: onSuccess with an empty string, or onFail with a new Exception. The
 * outcome passes from doInBackground to onPostExecute through the loginSuceess field.
 */
package com.obtatec.account.sdk.itf.task.loginaccount;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class SyncMainAccountTask extends GioneeAccountBaseTask {

    private static final String TAG = "SyncMainAccountTask";
    private ResultListener mListener;
    private boolean loginSuceess = false;

    public SyncMainAccountTask(ResultListener listener, Context context) {
        super(context);
        mListener = listener;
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
            // Any exception is only logged as a warning and leaves loginSuceess false, the same
            // outcome as a failed bind.
            try {
                loginSuceess = mGNAccountInterface.syncMainAccount(params[0]);
            } catch (Exception e) {
                LogUtil.w("syncMainAccount 异常");
            }

            // Notifying after the call releases another thread waiting on mLock.
            mLock.notify();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + loginSuceess);
        if (loginSuceess) {
            mListener.onSuccess("");
        } else {
            mListener.onFail(new Exception());
        }
    }

}
