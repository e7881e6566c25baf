/*
 * Asks the bound account interface whether an account is logged in for an app id. It reports
 * onLogin, onUnLogin or onError(CONNECT_ERROR) to an IsLoginedListener. doInBackground proceeds
 * only if the bind succeeded. It waits on mLock while mGNAccountInterface is still null, makes the
 * remote call, and then notifies mLock. An Exception or Error from the call sets mHasError, which
 * onPostExecute checks before the returned boolean.
 */
package com.obtatec.account.sdk.itf.task.islogin;

import android.content.Context;

import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class IsAccountLoginByAppidTask extends GioneeAccountBaseTask {

    private IsLoginedListener mListener;
    private static final String TAG = "IsAccountLoginByAppidTask";
    /**
     * Set only when the remote call throws, and it overrides whatever result string was returned.
     */
    private boolean mHasError;
    private String mAppid;

    public IsAccountLoginByAppidTask(IsLoginedListener listener, Context context) {
        super(context);
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        boolean success = false;
        // Without a bind the task returns "false", which onPostExecute reports as onUnLogin, not
        // as an error.
        if (!mIsBindSuccess) {
            return "" + success;
        }
        mAppid = params[0];
        synchronized (mLock) {
            if (mGNAccountInterface == null) {
                try {
                    // wait for getting the GNAccountInterface
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            try {
                success = mGNAccountInterface.isAccountLoginByAppid(params[0]);

            } catch (Exception e) {
                mHasError = true;
                LogUtil.e(e);
            } catch (Error e) {
                mHasError = true;
                LogUtil.e(e);
            }
            // Wakes one other thread waiting on mLock now that this call has finished with the
            // interface.
            mLock.notify();

            return "" + success;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + mAppid+"_"+this.getPackageName()+"_" + result);
        if (mHasError) {
            mListener.onError(ResponseCode.CONNECT_ERROR);

        } else {
            boolean success = Boolean.parseBoolean(result);
            if (success) {
                mListener.onLogin();
            } else {
                mListener.onUnLogin();
            }
        }
    }

}
