/*
 * Fetches a user-rank JSON string through the subclass hook requestUrInfo and turns it into a
 * LoginInfo for an AmiAccResultListener. doInBackground stores the raw string in mAccountInfo and
 * onPostExecute reads that field, so the two steps share state through the field rather than
 * through the returned value, which is always an empty string. Parsing needs an "ur" key, while
 * "gv" and the "gur" array of score ranges are optional. Every failure path, from a null or empty
 * string to bad JSON, ends in onError(null), and success ends in onComplete.
 */
package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import com.obtatec.account.sdk.itf.vo.UrConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseGetUrTask extends GioneeAccountBaseTask {

  private static final String TAG = "GetBiInfoTask";
  /**
   * Request code that subclasses such as GetUrTask pass to request(); it is protected so they can
   * reuse it.
   */
  protected static final int GET_UR = 2001;
	private AmiAccResultListener mListener;
  /**
   * Raw JSON from requestUrInfo, written in doInBackground and read in onPostExecute; it stays
   * null when the call throws or no call is made.
   */
  private String mAccountInfo;
  Context mContext;

  public BaseGetUrTask(AmiAccResultListener listener,Context context) {
    super(context);
    this.mListener = listener;
    mContext = context;
  }

  @Override
  protected String doInBackground(String... params) {
    LogUtil.i(TAG, "doInBackground");
    // When no bind is needed, requestUrInfo runs straight away. Otherwise it waits under mLock
    // until the interface is set, then calls it; a failed bind leaves mAccountInfo null.
    if (!needBind()) {
      try {
        mAccountInfo = requestUrInfo();
      } catch (Exception e) {
        LogUtil.e(e);
      } catch (Error e) {
        LogUtil.e(e);
      }
    } else if (mIsBindSuccess) {
      synchronized (mLock) {
        if (mGNAccountInterface == null) {
          try {
            mLock.wait();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        try {
          mAccountInfo = requestUrInfo();
        } catch (Exception e) {
          LogUtil.e(e);
        } catch (Error e) {
          LogUtil.e(e);
        }
        // Runs after the interface call and inside the synchronized block, so any thread woken on
        // mLock can only go on once this block exits.
        mLock.notify();
      }
    }
    return "";
  }

  @Override
  protected void onPostExecute(String result) {
    super.onPostExecute(result);
    // Covers both null (call skipped or failed) and "", so no parse is tried on either.
    if (TextUtils.isEmpty(mAccountInfo)) {
      mListener.onError(null);
    } else {
      try {
        JSONObject json = new JSONObject(mAccountInfo);
        // A reply without "ur" counts as an error even when "gv" or "gur" are present.
        if (!json.has("ur")) {
          mListener.onError(null);
        } else {
          LoginInfo loginInfo = new LoginInfo();
          int ur = 10;
          if(json.has("ur")) {
            ur = json.getInt("ur");
          }
          // gv defaults to 0 when the key is absent; for example {"ur":3} gives ur 3, gv 0 and an
          // empty rank list.
          int gv = 0;
          if(json.has("gv")) {
            gv = json.getInt("gv");
          }
          if(json.has("gur")) {
            JSONArray gur = json.getJSONArray("gur");
            // Each array element becomes one UrConfig, appended in array order; a key that is
            // missing leaves that setter uncalled. The cast throws if an element is not an object,
            // and the outer catch turns that into onError(null).
            for (int i = 0; i < gur.length(); i++) {
              UrConfig config = new UrConfig();
              JSONObject urInfo = (JSONObject) gur.get(i);
              if(urInfo.has("beginscore")) {
                int beginScore = urInfo.getInt("beginscore");
                config.setBeginScore(beginScore);
              }
              if(urInfo.has("endscore")) {
                int endScore = urInfo.getInt("endscore");
                config.setEndScore(endScore);
              }
              if(urInfo.has("alis")) {
                String alis = (String) urInfo.getString("alis");
                config.setAlis(alis);
              }
              if(urInfo.has("userrank")) {
                int userrank = urInfo.getInt("userrank");
                config.setUserrank(userrank);
              }
              loginInfo.getUrConfigs().add(config);
            }
          }
          loginInfo.setGv(gv);
          loginInfo.setUr(ur);
          mListener.onComplete(loginInfo);
        }
      } catch (Exception e) {
        LogUtil.e(e);
        mListener.onError(null);
      }
    }
  }

  /**
   * Subclass hook called from doInBackground, inside mLock when a bind is needed. It returns the
   * JSON text or throws, and any throwable is logged and leaves mAccountInfo null.
   */
  protected abstract String requestUrInfo() throws Exception;
}
