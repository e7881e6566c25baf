/*
 * Calls verify with the first two params through the base task's account interface on a background
 * thread, then reports the int result: 1 goes to onSucess, anything else to onCancel.
 */
package com.obtatec.account.sdk.itf.task.verify;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.VerifyListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class VerifyTask extends GioneeAccountBaseTask {
	private static final String TAG = "VerifyTask";
	private VerifyListener mListener;
	int mResult = 0;
	Context mContext;

	public VerifyTask(VerifyListener listener, Context context) {
		super(context);
		mListener = listener;
		mContext = context;
	}

	@Override
	protected String doInBackground(String... params) {
		LogUtil.i(TAG, "doInBackground");
		// After a failed bind or a verify call that throws, mResult stays 0, so onCancel(0)
		// follows.
		if (!mIsBindSuccess) {
			return null;
		}
		synchronized (mLock) {
			if (mGNAccountInterface == null) {
				try {
					// Blocks on mLock while the interface is still null.
					mLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			try {
				mResult = mGNAccountInterface.verify(params[0], params[1]);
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
		if (mResult == 1) {
			mListener.onSucess(null);
		} else {
			mListener.onCancel(mResult);
		}
	}

}
