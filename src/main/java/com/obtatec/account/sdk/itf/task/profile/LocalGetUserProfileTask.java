/*
 * Reads a profile without binding: it looks up the stored host row for the uid in params[1],
 * decodes its pass key and runs GetUserProfileParTaskHandler synchronously on the background
 * thread. The parent's onPostExecute then delivers the string to the listener.
 */
package com.obtatec.account.sdk.itf.task.profile;

import android.content.Context;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.itf.listener.GetUserProfileListener;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

/**
 * Reads the profile (app id, uid) through the in-process core, no bind.
 */
public class LocalGetUserProfileTask extends GetUserProfileTask {

    private static final String TAG = "LocalGetUserProfileTask";

    public LocalGetUserProfileTask(GetUserProfileListener listener, Context context) {
        super(listener, context);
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
            // If no row comes back, the dereference below throws and the catch leaves the result
            // null.
            AccountInfoMainRowEntity host = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(params[1]);
            // The cast needs excute to return a String or null; any other type throws
            // ClassCastException, caught below.
            result = (String) new GetUserProfileParTaskHandler(new HttpTaskCommand(
                    new HttpTaskCommandAssistInfo(), new GetUserProfileParVo(params[0], host.getU(),
                            PassKeyUtil.decodePasskey(host.getPk())))).excute();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return result;
    }

}
