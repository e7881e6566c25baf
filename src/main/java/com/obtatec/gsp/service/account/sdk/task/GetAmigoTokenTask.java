/*
 * Fetches the account token over a bound GSPAccountInterface and reports it through
 * AmigoTokenListener. doInBackground makes the remote getInfo call off the main thread, and
 * onPostExecute parses the JSON reply on the main thread. A reply that has a "status" key means
 * there is no token, so "unlogin" calls onUnlogin and any other status calls onError. Otherwise
 * onComplete fires only when both a user id and a token are present.
 */
package com.obtatec.gsp.service.account.sdk.task;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.aidl.GSPAccountInterface;
import com.obtatec.gsp.service.account.sdk.listener.AmigoTokenListener;
import com.obtatec.gsp.util.GnLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAmigoTokenTask extends AsyncTask<String, String, String> {
    private static final String TAG = "GetAmigoTokenTask";
    private AmigoTokenListener mListener;
    private GSPAccountInterface mGSPAccountInterface;
  
    public GetAmigoTokenTask(AmigoTokenListener listener, GSPAccountInterface GSPAccountInterface) {      
        mListener = listener;
        mGSPAccountInterface = GSPAccountInterface;
    }

    @Override  
    protected String doInBackground(String... params) {  
        GnLogUtil.i(TAG,"doInBackground");  
        String result = null;  
        // params[0] is passed straight to getInfo, so the caller must pass at least one argument.
        try {
			result = mGSPAccountInterface.getInfo(params[0]);
		} catch (RemoteException e) {
			e.printStackTrace();
			// After a RemoteException the reference is dropped and result stays null, so
			// onPostExecute reports an error.
			mGSPAccountInterface = null;
		}  
        return result;  
    }  
  
    @Override  
    protected void onPostExecute(String result) {  
        super.onPostExecute(result);  
        GnLogUtil.i(TAG,"onPostExecute,result=" + result);  
        if(!TextUtils.isEmpty(result)) {  
            try {  
                JSONObject response = new JSONObject(result);
                if(response.has("status")) {  
                    String status = response.getString("status");  
                    if("unlogin".equals(status)) {
                    	mListener.onUnlogin();
                    }else{
                    	//返回异常给用户
                    	mListener.onError(new Exception());
                    }
				} else {
					String uid = null;
					String telNo = null;
					String access_token = null;
					String user_level = null;
					if (response.has("u")) {
						uid = response.getString("u");
					}

					// When both "u" and "user_id" are present, "user_id" wins because it is read
					// second.
					if (response.has("user_id")) {
						uid = response.getString("user_id");
					}

					if (response.has("tn")) {
						telNo = response.getString("tn");
					}
					if (response.has("token")) {
						access_token = response.getString("token");
					}
					if (response.has("ul")) {
						user_level = response.getString("ul");
					}
					// The phone number and user level may still be null here; only the user id and
					// the token are required.
					if (!(TextUtils.isEmpty(uid) || TextUtils.isEmpty(access_token))) {
						mListener.onComplete(access_token, uid, telNo,user_level);						
					} else {
						mListener.onError(new Exception());
					}
              }
            }catch (JSONException e) {  
                GnLogUtil.i(TAG,e.toString());  
                // Malformed JSON, or a key whose value cannot be read as a string, ends up here.
                mListener.onError(e);  
            }  
        }else {   
            GnLogUtil.i(TAG,"result is empty");   
            mListener.onError(new Exception());
        }  
    } 
}
