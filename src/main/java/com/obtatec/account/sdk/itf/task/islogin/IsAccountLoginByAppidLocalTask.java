/*
 * Checks whether an account is logged in for an app id and reports onLogin or onUnLogin to an
 * IsLoginedListener. It asks the GioneeCoreAccount singleton directly rather than the bound
 * mGNAccountInterface. The boolean answer reaches onPostExecute as its string form, and
 * onPostExecute parses it back.
 */
package com.obtatec.account.sdk.itf.task.islogin;

import android.content.Context;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class IsAccountLoginByAppidLocalTask extends GioneeAccountBaseTask {

    private IsLoginedListener mListener;
    private static final String TAG = "IsAccountLoginByAppidLocalTask";

    public IsAccountLoginByAppidLocalTask(IsLoginedListener listener, Context context) {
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

        // The app id must be the first parameter; executing with no parameters throws
        // ArrayIndexOutOfBoundsException here.
        String appid = params[0];
        return "" + GioneeCoreAccount.getInstance().isAccountLoginByAppid(appid);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        // parseBoolean gives true only for "true", ignoring case, so any other string, null
        // included, leads to onUnLogin.
        boolean success = Boolean.parseBoolean(result);
        if (success) {
            mListener.onLogin();
        } else {
            mListener.onUnLogin();
        }
    }

}
