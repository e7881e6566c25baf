/*
 * Reads the current account status JSON and the portrait from the bound account interface and
 * sends them to a GetLoginInfoListener. handleAccountStatus is static and shared:
 * GetMainLoginInfoTask forwards to it, so the same callback mapping applies on both the bound and
 * the local path. Each call fires at most one callback: onUnLogin, a per-type login callback,
 * onUnKownLogin or onError. When the JSON has neither an "unlogin" status nor "account_type", no
 * callback fires.
 */
package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.itf.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.Email;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import com.obtatec.account.sdk.itf.vo.Phone;
import com.obtatec.account.sdk.itf.vo.QQ;
import com.obtatec.account.sdk.itf.vo.SinaWeibo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLoginInfoTask extends GioneeAccountBaseTask {

  private static final String TAG = "GetAccountInfoTask";
  private GetLoginInfoListener mlistener;
  /**
   * Set in doInBackground and passed along by onPostExecute; it stays null when the portrait call
   * fails or is never reached.
   */
  Bitmap mPortrait;

  public GetLoginInfoTask(GetLoginInfoListener listener,Context context) {
    super(context);
    this.mlistener = listener;
  }

  @Override
  protected String doInBackground(String... params) {
    // The null result reaches handleAccountStatus, which reports it through onError.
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
      String AccountStatus = null;
      try {
        AccountStatus = mGNAccountInterface.getAccountStatus();
      } catch (RemoteException e) {
        e.printStackTrace();
      }
      // The notify comes after the status call but before the portrait call. Both calls stay
      // inside the synchronized block, so a woken waiter cannot run until the block exits.
      mLock.notify();
      
      try {
        mPortrait = mGNAccountInterface.getCurrentPortrait();
      } catch (RemoteException e) {
        e.printStackTrace();
      }
      // The status string is the task result, while mPortrait travels separately through the
      // field.
      return AccountStatus;
    }

  }

  @Override
  protected void onPostExecute(String result) {
    super.onPostExecute(result);
    handleAccountStatus(result,mlistener,mPortrait);
  }

  public static void handleAccountStatus(String result,GetLoginInfoListener listener,Bitmap portrait) {
    LogUtil.i(TAG, "onPostExecute,result=" + result);
    // Both null and "" lead to onError with a new Exception.
    if (!TextUtils.isEmpty(result)) {
      try {
        JSONObject obj = new JSONObject(result);
        String uid = null;
        String ul_pri_displayname = null;
        String nick_name = null;
        String tel_no = null;
        if (obj.has("status")) {
          String status = obj.getString("status");
          LogUtil.i(TAG, "status=" + status);
          // Only the exact status "unlogin" ends early; any other status falls through to field
          // parsing.
          if ("unlogin".equals(status)) {
            listener.onUnLogin();
            return;
          } 
        }
        if (obj.has("user_id")) {
          uid = obj.getString("user_id");
        }
        if (obj.has("ul_pri_displayname")) {
          ul_pri_displayname = obj.getString("ul_pri_displayname");
        }
        if (obj.has("nick_name")) {
          nick_name = obj.getString("nick_name");
        }
        if (obj.has("tel_no")) {
          tel_no = obj.getString("tel_no");
        }
        // Each known type takes its name from a different field: the first type uses tel_no, the
        // next two use nick_name, and email uses ul_pri_displayname. A field missing from the JSON
        // stays null.
        if (obj.has("account_type")) {
          String snsType = obj.getString("account_type");
          if (snsType.equals("gionee")) {
            LoginInfo phone = new Phone();
            phone.setName(tel_no);
            phone.setUid(uid);
            phone.setPhoto(portrait);
            listener.onPhoneLogin(phone);
          } else if (snsType.equals("weibo")) {
            LoginInfo sinaWeibo = new SinaWeibo();
            sinaWeibo.setName(nick_name);
            sinaWeibo.setUid(uid);
            sinaWeibo.setPhoto(portrait);
            listener.onSinaWeiBoLogin(sinaWeibo);
          } else if (snsType.equals("qq")) {
            LoginInfo qq = new QQ();
            qq.setName(nick_name);
            qq.setUid(uid);
            qq.setPhoto(portrait);
            listener.onQQLogin(qq);
          } else if (snsType.equals("email")) {
            LoginInfo email = new Email();
            email.setPhoto(portrait);
            email.setName(ul_pri_displayname);
            email.setUid(uid);
            listener.onEmailLogin(email);
          }else{
            // Unknown types prefer ul_pri_displayname over nick_name and leave the name unset when
            // both are missing; no portrait is attached. For example,
            // {"account_type":"x","nick_name":"a","user_id":"7"} gives name "a" and uid "7".
            LoginInfo unkownLoginInfo = new LoginInfo();
            if(ul_pri_displayname!=null){
              unkownLoginInfo.setName(ul_pri_displayname);
            }else if(nick_name!=null){
              unkownLoginInfo.setName(nick_name);
            }
            unkownLoginInfo.setUid(uid);
            listener.onUnKownLogin(unkownLoginInfo);
          }
        }
      } catch (JSONException e) {
        // Malformed JSON ends in onError with the parse exception.
        LogUtil.i(TAG, e.toString());
        listener.onError(e);
      }
    } else {
      listener.onError(new Exception());
    }
  }
}
