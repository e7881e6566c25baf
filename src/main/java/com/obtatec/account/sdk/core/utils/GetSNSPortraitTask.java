/*
 * Downloads and decodes a portrait image on a background thread from the URL string passed as the
 * first execute argument, then gives the bitmap to the listener on the main thread. A null or
 * empty URL, or any failure, yields null.
 */
package com.obtatec.account.sdk.core.utils;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.io.InputStream;
import java.net.URL;

//异步获取SNS头像
class GetSNSPortraitTask extends AsyncTask<Object, Object, Object> {
	private static final String TAG = "GetGioneeTokenTask";
	PortraitUtil.GetSNSPortraitListener mListener;
	
	public GetSNSPortraitTask(
            PortraitUtil.GetSNSPortraitListener listener) {
		mListener = listener;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		LogUtil.e("getCurrentPortrait()");
		try {
			String protrait = null;
			protrait = (String)params[0];//头像地址
			if (protrait != null && !"".equals(protrait)) {
				LogUtil.e("protrait = " + protrait);
				URL url = new URL(protrait);

				InputStream in = url.openStream();
				LogUtil.e("url.openStream()");
				return BitmapFactory.decodeStream(in);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.e("return null");
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// A null result never reaches the listener, so callers get no callback when the download
		// fails.
		if (result != null) {
			mListener.onComplete(result);
		}
	}
}
