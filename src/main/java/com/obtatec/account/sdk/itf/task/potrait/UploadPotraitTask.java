/*
 * Uploads a Bitmap through the bound interface's generic request call, using code UPLOAD_POTRAIT,
 * and interprets the JSON reply for an AmiAccResultListener. doInBackground stores the raw reply
 * in mResult under mLock, and onPostExecute parses it. A status of 1 gives onComplete(null). Any
 * other status gives onError with the r field. An empty reply or unparsable JSON gives
 * onError(null).
 */
package com.obtatec.account.sdk.itf.task.potrait;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import org.json.JSONObject;

public class UploadPotraitTask extends GioneeAccountBaseTask {
    private static final String TAG = "VerifyTask";
    /**
     * Starts empty, so a failed bind or a thrown request both end in the empty-reply branch.
     */
    private String mResult = "";
    private Bitmap mBitmap;
    private static final int UPLOAD_POTRAIT = 2002;
    private AmiAccResultListener mListener;

    public UploadPotraitTask(Context context, AmiAccResultListener amiAccResultListener, Bitmap bitmap) {
        super(context);
        mListener = amiAccResultListener;
        // Sets the mContext field inherited from the base task.
        mContext = context;
        mBitmap = bitmap;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        // A failed bind leaves mResult empty instead of waiting on mLock forever.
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
            try {
                mResult = mGNAccountInterface.request(UPLOAD_POTRAIT, "", mBitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }

            mLock.notify();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if (TextUtils.isEmpty(mResult)) {
            mListener.onError(null);
            return;
        }

        try {
            JSONObject obj = new JSONObject(mResult);
            // Missing keys keep these defaults: with no status the upload counts as failed, and
            // with no r the code is 0. For example, {"status":0} gives onError(0).
            int status = 0;
            int errorCode = 0;
            if (obj.has("status")) {
                status = obj.getInt("status");
            }

            if (obj.has("r")) {
                errorCode = obj.getInt("r");
            }
            if (status == 1) {
                mListener.onComplete(null);
            } else {
                mListener.onError(errorCode);
            }

        } catch (Exception e) {
            // A reply that is not JSON, or whose status or r is not an int, ends here as
            // onError(null).
            mListener.onError(null);
        }

    }

}
