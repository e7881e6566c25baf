/*
 * Gets the main account's token for the app id in params[0] on a background thread, then passes
 * the text to onGetLoginInfoPostExecute along with the listener; needBind answers false.
 */
package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.sdk.core.utils.GetTokenUtil;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Token of the main account signed in to the in-process core, for an app id, as a LoginInfo.
 */
public class LocalGetMainAccountGioneeTokenTask extends GioneeAccountBaseTask {

    private static final String TAG = "LocalGetMainAccountGioneeTokenTask";
    private LoginResultListener mListener;

    public LocalGetMainAccountGioneeTokenTask(LoginResultListener listener, Context context) {
        super(context);
        mListener = listener;
    }

    @Override
    protected boolean needBind() {
        return false;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        String result = null;
        try {
            // A call with no parameters throws ArrayIndexOutOfBoundsException here, which is
            // caught like a core failure, so onPostExecute receives null.
            result = GetTokenUtil.getMainAccountTokenInfo(mContext, params[0]);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Called even when result is null, so the listener is reached on failure too.
        onGetLoginInfoPostExecute(result, mListener);
    }

}
