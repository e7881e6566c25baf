package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.sdk.core.utils.GetTokenUtil;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Token for an app id (appId, channel) from the in-process core, for the last signed-in account;
 * the core first signs that account in to the app id if it never was. Answers the JSON text.
 */
public class LocalGetAppIdTokenByLastLoginedAccountTask extends GioneeAccountBaseTask {

    /**
     * The token comes from the in-process core; nothing here reaches another process.
     */
    private static final String TAG = "LocalGetAppIdTokenByLastLoginedAccountTask";
    private LoginResultListener mListener;

    public LocalGetAppIdTokenByLastLoginedAccountTask(LoginResultListener listener, Context context) {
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
        // params[0], the app id, is required and params[1], the channel, is optional. Any failure,
        // an empty params included, is logged and gives null, which still goes to the listener.
        try {
            result = GetTokenUtil.getPlayerTokenInfo("", params[0], params.length > 1 ? params[1] : "");
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The listener gets the JSON text, not a parsed LoginInfo.
        onGetLoginInfoStringPostExecute(result, mListener);
    }

}
