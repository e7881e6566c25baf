/*
 * Fetches or refreshes a Sina Weibo access token and uid in the background and reports the outcome
 * through SinaWeiboListener on the main thread. onPostExecute parses the JSON reply. When it has a
 * "status" key, each of the three known states maps to its own callback. Otherwise onComplete
 * fires only when both the token and the uid are non-empty.
 */
package com.obtatec.gsp.service.account.sdk.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obtatec.gsp.service.account.sdk.listener.SinaWeiboListener;
import com.obtatec.gsp.util.GnLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSinaWeiboAccessTokenTask extends AsyncTask<String, String, String> {
    private static final String TAG = "GetSinaWeiboAccessTokenTask";
    private SinaWeiboListener mListener;

    public GetSinaWeiboAccessTokenTask(SinaWeiboListener listener, Context context) { 
        mListener = listener;
    }
  
    @Override  
    protected String doInBackground(String... params) {  
        return null;  
    }  
  
    @Override  
    protected void onPostExecute(String result) {  
        super.onPostExecute(result);  
        GnLogUtil.i(TAG,"onPostExecute,result=" + result);  
          
        // An empty or null result calls onError without logging, unlike the other failure
        // branches.
        if(!TextUtils.isEmpty(result)) {  
            try {  
                JSONObject response = new JSONObject(result);  
                if(response.has("status")) {  
                    String status = response.getString("status");
                    GnLogUtil.i(TAG,"status="+status);
                    // The status strings are compared case-sensitively, so "unbind" would fall
                    // through to onError instead of onUnbind.
                    if("unlogin".equals(status)) {
                    	mListener.onUnlogin();
                    } else if ("unBind".equals(status)){
                    	mListener.onUnbind();
                    } else if ("unRefresh".equals(status)){
                    	mListener.onUnrefresh();
                    } else {
                    	mListener.onError(new Exception());
                    }
                }else {
                	//解析返回的accesstoken和uid
                	String accessToken = null;
                	String uid = null;
                	
                	if(response.has("access_token")) {  
                		accessToken = response.getString("access_token");
                	}
                	
                	if(response.has("uid")) {     
                		uid = response.getString("uid");   
                	}

                	// Both fields are required; a reply with a token but no "uid" is reported as
                	// an error.
                	if(!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(uid)) {                		
                		mListener.onComplete(accessToken, uid);
                    	} else {
                    		GnLogUtil.i(TAG,"accessToken is empty or uid is empty");
                    		mListener.onError(new Exception());
                    	}
                }
            }catch (JSONException e) {  
                GnLogUtil.i(TAG,e.toString());  
                // Malformed JSON ends up here, and the JSONException is passed to the listener
                // unchanged.
                mListener.onError(e);  
            }  
        }else {  
        	mListener.onError(new Exception());
        }  
    } 
}
