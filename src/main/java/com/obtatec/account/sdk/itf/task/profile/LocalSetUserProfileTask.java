/*
 * Writes the profile without binding, in place of the parent's service call. It loads the host row
 * for the uid in params[1], builds SetUserPropertiesParVo from the app id, host uid and decoded
 * pass key, attaches mMd, and sets mResult by whether the handler returned Boolean.TRUE; the
 * parent's onPostExecute reports that flag.
 */
package com.obtatec.account.sdk.itf.task.profile;

import android.content.Context;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.SetUserPropertiesTaskHandler;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.SetUserPropertiesParVo;
import com.obtatec.account.sdk.itf.listener.SetUserProfileListener;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.Md;

/**
 * Sets the profile (app id, uid) through the in-process core, no bind.
 */
public class LocalSetUserProfileTask extends SetUserProfileTask {

    private static final String TAG = "LocalSetUserProfileTask";

    public LocalSetUserProfileTask(SetUserProfileListener listener, Context context, Md md) {
        super(listener, context, md);
    }

    @Override
    protected boolean needBind() {
        return false;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        try {
            AccountInfoMainRowEntity host = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(params[1]);
            SetUserPropertiesParVo parVo = new SetUserPropertiesParVo(params[0], host.getU(),
                    PassKeyUtil.decodePasskey(host.getPk()));
            // Attached before the handler is built and run.
            parVo.setMd(mMd);
            Object result = new SetUserPropertiesTaskHandler(new HttpTaskCommand(
                    new HttpTaskCommandAssistInfo(), parVo)).excute();
            // Only Boolean.TRUE counts; null, false, any other type or an exception leave mResult
            // false.
            mResult = Boolean.TRUE.equals(result);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        // The returned string is ignored, since the parent's onPostExecute reads only mResult.
        return "";
    }

}
