/*
 * Requests the user's score from the bound account interface through request() and reports it as a
 * LoginInfo that carries only the score. The raw JSON goes from doInBackground to onPostExecute as
 * the task result. A missing bind, a failed call, an empty reply, a reply without "score" or bad
 * JSON each end in onError(null); otherwise onComplete receives the parsed score.
 */
package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

import org.json.JSONObject;

public class GetScoreTask extends GioneeAccountBaseTask {

  private static final String TAG = "GetBiInfoTask";
	/**
	 * Request code passed to request() together with an empty string and a null third argument.
	 */
	private static final int GET_SCORE = 2003;
	private AmiAccResultListener mListener;
  Context mContext;

  public GetScoreTask(AmiAccResultListener listener, Context context) {
    super(context);
    this.mListener = listener;
    mContext = context;
  }

  @Override
  protected String doInBackground(String... params) {
    LogUtil.i(TAG, "doInBackground");
    // The null result reaches onPostExecute and is reported as an error.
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
      String result = null;
      try {
        result = mGNAccountInterface.request(GET_SCORE, "", null); 
      } catch (Exception e) {
        LogUtil.e(e);
      } catch (Error e) {
        LogUtil.e(e);
      }
      mLock.notify();
      return result;
    }
  }

  @Override
  protected void onPostExecute(String result) {
    super.onPostExecute(result);
    // Catches both null from a skipped or failed call and an empty reply.
    if (TextUtils.isEmpty(result)) {
      mListener.onError(null);
    } else {
      try {
        JSONObject json = new JSONObject(result); 
        if (!json.has("score")) {
          mListener.onError(null);
        } else {
          LoginInfo loginInfo = new LoginInfo();
          int score = 0;
          if(json.has("score")) {
            // For example, a reply {"score":120} yields score 120. A value that cannot be read as
            // an int throws and is reported through onError(null).
            score = json.getInt("score");
          }
          loginInfo.setScore(score);
          mListener.onComplete(loginInfo);
        }
      } catch (Exception e) {
        LogUtil.e(e);
        mListener.onError(null);
      }
    }
  }

}
