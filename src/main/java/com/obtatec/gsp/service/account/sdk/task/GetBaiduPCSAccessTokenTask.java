/*
 * Fetches or refreshes a Baidu PCS access token in the background and reports the outcome through
 * BaiduPCSListener on the main thread. Its arguments are the app id, then a token, which is empty
 * for a fresh request and holds the rejected token for a refresh. onPostExecute treats a "status"
 * key as a failure reply and any other JSON object as a token reply.
 */
package com.obtatec.gsp.service.account.sdk.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obtatec.gsp.service.account.sdk.listener.BaiduPCSListener;
import com.obtatec.gsp.util.GnLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBaiduPCSAccessTokenTask extends AsyncTask<String, String, String> {
    private static final String TAG = "GetBaiduPCSAccessTokenTask";
    private BaiduPCSListener mListener;

    public GetBaiduPCSAccessTokenTask(BaiduPCSListener listener, Context context) {        
        mListener = listener;
    }
  
    @Override  
    protected String doInBackground(String... params) {  
        String result = null;
        // Indexes params[0] and params[1] directly, so calling execute with fewer than two
        // arguments throws.
        String appId =params[0];
        String access_token =params[1];
        return result;  
    }  
  
    @Override  
    protected void onPostExecute(String result) {  
        super.onPostExecute(result);  
        GnLogUtil.i(TAG,"onPostExecute,result="+result);  
          
        // An empty or null result skips parsing and calls onError.
        if(!TextUtils.isEmpty(result)) {  
            try {  
                JSONObject response = new JSONObject(result);  
                if(response.has("status")) {  
                    String status = response.getString("status");  
                    // "unlogin" is the only status with its own callback; every other status value
                    // becomes a generic onError.
                    if("unlogin".equals(status)) {
                    	mListener.onUnlogin();
                    }else{
                    	//返回异常给用户
                    	mListener.onError(new Exception());
                    }
                }else {
                	String access_token = null;
                	String expires_in = null;
                	String refresh_token = null;
                	String scope = null;
                	
                	if(response.has("access_token")) {
                		access_token = response.getString("access_token");
                	}
                	
                	// expires_in is kept as the string form of the JSON value, so a number such as
                	// 2592000 arrives as "2592000".
                	if(response.has("expires_in")) {     
                		expires_in = response.getString("expires_in");
                	}
                	
                	if(response.has("refresh_token")) {     
                		refresh_token = response.getString("refresh_token");
                	}
                	
                	if(response.has("scope")) {     
                		scope = response.getString("scope");
                	}

                	// Only access_token is required; refresh_token, expires_in and scope can each
                	// be null when their key is missing.
                	if(!TextUtils.isEmpty(access_token)) {                		
                		// The listener gets the values in the order token, refresh token, expiry,
                		// scope, which differs from the order they are parsed.
                		mListener.onComplete(access_token, refresh_token, expires_in, scope);
                    	} else {
                    		mListener.onError(new Exception());
                    	}
                }
            }catch (JSONException e) {  
                GnLogUtil.i(TAG,e.toString());  
                mListener.onError(e);  
            }  
        }else {  
            GnLogUtil.i(TAG,"result is empty");   
            mListener.onError(new Exception());
        }  
    } 
}
