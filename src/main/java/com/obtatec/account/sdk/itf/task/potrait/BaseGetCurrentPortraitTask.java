/*
 * Fetches the current portrait Bitmap and reports it, or error code -1, to an
 * AmiAccResultListener. When needBind() is false, the fetch runs at once without touching mLock.
 * Otherwise it runs only after a successful bind, inside mLock, after waiting while
 * mGNAccountInterface is null. Both paths store the image in mPhoto for onPostExecute, and
 * getPortrait is a protected hook that subclasses may override.
 */
package com.obtatec.account.sdk.itf.task.potrait;

import android.content.Context;
import android.graphics.Bitmap;

import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class BaseGetCurrentPortraitTask extends GioneeAccountBaseTask {

    private AmiAccResultListener mListener;
    private Bitmap mPhoto;
    private static final String TAG = "GetCurrentPortraitTask";

    public BaseGetCurrentPortraitTask(AmiAccResultListener listener, Context context) {
        super(context);
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        // The unbound path does not wait for mGNAccountInterface, so it depends on getPortrait
        // working without it.
        if (!needBind()) {
            try {
                mPhoto = getPortrait();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            return "";
        }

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
                    mPhoto = getPortrait();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                mLock.notify();
            }
        }
        return "";
    }

    /**
     * The default fetch goes through the bound interface. Anything it throws is caught in
     * doInBackground and leaves mPhoto null.
     */
    protected Bitmap getPortrait() throws Exception {
        return mGNAccountInterface.getCurrentPortrait2();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null mPhoto covers a failed bind, a thrown fetch and a null return alike, and all
        // three give onError(-1).
        if (mPhoto == null) {
            mListener.onError(-1);
        } else {
            mListener.onComplete(mPhoto);
        }
    }

}
