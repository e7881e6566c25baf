package com.obtatec.gsp.data;

import android.content.Context;

import com.obtatec.gsp.result.GnOperatorType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条操作日志
 */
public class GnLogInfo {

    private final String mPackageName;
    private final GnOperatorType mOperatorType;
    private final String mAdId;
    private final String mInfo;
    private final boolean mIsError;
    private final long mTime = System.currentTimeMillis();

    public GnLogInfo(Context context, GnOperatorType operatorType, String adId, String info, boolean isError) {
        mPackageName = context.getPackageName();
        mOperatorType = operatorType;
        mAdId = adId;
        mInfo = info;
        mIsError = isError;
    }

    @Override
    public String toString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("packageName", mPackageName);
            jo.put("type", String.valueOf(mOperatorType));
            jo.put("adId", mAdId);
            jo.put("info", mInfo);
            jo.put("isError", mIsError);
            jo.put("time", mTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
