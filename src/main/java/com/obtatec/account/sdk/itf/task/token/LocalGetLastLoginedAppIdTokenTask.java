package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.sdk.core.utils.GetTokenUtil;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Token for an app id from the in-process core: for the account last signed in to that app id, or,
 * given (account app id, app id), to the account app id (empty: the last signed-in account).
 * Answers the JSON text.
 */
public class LocalGetLastLoginedAppIdTokenTask extends GioneeAccountBaseTask {

    private static final String TAG = "LocalGetLastLoginedAppIdTokenTask";
    private LoginResultListener mListener;

    public LocalGetLastLoginedAppIdTokenTask(LoginResultListener listener, Context context) {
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
            // (appId) or (accountAppId, tokenAppId)
            String accountAppId = params[0];
            // One param serves as both ids: {"a"} asks ("a", "a"). Two params are taken in order:
            // {"a", "b"} asks ("a", "b").
            String appId = params.length > 1 ? params[1] : params[0];
            // The channel always comes from GioneeAccount.getChannelId(), never from params.
            result = GetTokenUtil.getPlayerTokenInfo(accountAppId, appId, GioneeAccount.getChannelId());
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        onGetLoginInfoStringPostExecute(result, mListener);
    }

}
