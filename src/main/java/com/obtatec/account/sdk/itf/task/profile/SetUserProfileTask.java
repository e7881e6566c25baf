/*
 * Writes profile fields from an Md over the bound service and reports a boolean. doInBackground
 * waits on mLock for mGNAccountInterface, passes each Md field to setProfileInfo with the app id
 * and uid from params, and stores the answer in mResult; onPostExecute reads that flag, not the
 * returned string. mMd and mResult are protected so LocalSetUserProfileTask can reuse the
 * reporting path.
 */
package com.obtatec.account.sdk.itf.task.profile;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.SetUserProfileListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.Md;

/**
 * Sets the profile (app id, uid) through the bound account service.
 */
public class SetUserProfileTask extends GioneeAccountBaseTask {

    private static final String TAG = "SetUserProfileTask";
    protected SetUserProfileListener mListener;
    protected Md mMd;
    /**
     * Starts false, so a failed bind or any exception ends in onError.
     */
    protected boolean mResult;

    public SetUserProfileTask(SetUserProfileListener listener, Context context, Md md) {
        super(context);
        mListener = listener;
        mMd = md;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        // A failed bind leaves the result false instead of waiting on mLock forever.
        if (mIsBindSuccess) {
            synchronized (mLock) {
                if (mGNAccountInterface == null) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // -100 means the gender is not set
                    int gnd = mMd.getGnd() == null ? -100 : mMd.getGnd();
                    mResult = mGNAccountInterface.setProfileInfo(params[0], params[1], mMd.getFim(),
                            mMd.getFam(), mMd.getRem(), mMd.getNim(), gnd, mMd.getBid(), mMd.getCsl(),
                            mMd.getPhm(), mMd.getQq(), mMd.getAdr(), mMd.getLoc(), mMd.getJob(), mMd.getEdu());
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                mLock.notify();
            }
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Both branches pass the boolean itself, so onError always receives false.
        if (mResult) {
            mListener.onComplete(mResult);
        } else {
            mListener.onError(mResult);
        }
    }

}
