/*
 * Reads a profile over the bound service connection on a background thread and hands the raw
 * string, with the listener, to the shared post-execute helper. It waits on the inherited mLock
 * until mGNAccountInterface is set, calls getProfileInfo with the first two params, then notifies
 * mLock.
 */
package com.obtatec.account.sdk.itf.task.profile;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.GetUserProfileListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Profile (app id, uid) from the bound account service.
 */
public class GetUserProfileTask extends GioneeAccountBaseTask {

    private static final String TAG = "GetUserProfileTask";
    private GetUserProfileListener mListener;

    public GetUserProfileTask(GetUserProfileListener listener, Context context) {
        super(context);
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        String result = null;
        // A failed bind leaves the result null instead of waiting on mLock forever.
        if (mIsBindSuccess) {
            synchronized (mLock) {
                if (mGNAccountInterface == null) {
                    try {
                        // Waits once, not in a loop; if woken while the interface is still null,
                        // the next call throws, is caught, and the result stays null.
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // params needs at least two entries; fewer throw inside the try and give null.
                    result = mGNAccountInterface.getProfileInfo(params[0], params[1]);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                mLock.notify();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The helper gets null when the bind failed or the call threw.
        onGetUserProfilePostExecute(result, mListener);
    }

}
