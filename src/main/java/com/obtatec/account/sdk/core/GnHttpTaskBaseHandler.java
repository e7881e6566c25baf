package com.obtatec.account.sdk.core;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.manager.BroadCastMgr;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.HttpUtil;
import com.obtatec.account.sdk.core.utils.RequestUtil;
import com.obtatec.account.sdk.core.vo.GnHttpTaskResultVo;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * Runs one account request on the calling thread: sends the command's HttpParVo, classifies the
 * reply with GNResponseAnalyze, lets the subclass read a successful reply, and for a reply with
 * "r" puts r and an error text ("info") into the bundle. When the command names an activity, the
 * bundle goes to that activity's Handler with what = getSuccessCode() or getFailCode().
 */
public abstract class GnHttpTaskBaseHandler {
    /**
     * r given to a request whose reply never came (server down, no network).
     */
    public static final int NETWORK_ERROR = 9998;

    protected HttpTaskCommand mCommand;
    protected HttpTaskCommandAssistInfo assistInfo;
    protected BaseHttpParVo httpParVo;
    protected JSONObject mResponseJSONObject;
    protected Bundle mBundle = new Bundle();
    protected String mResponseContent;
    private Object mResult;

    public GnHttpTaskBaseHandler(HttpTaskCommand commondVo) {
        mCommand = commondVo;
        assistInfo = commondVo.getHttpTaskCommondAssistInfo();
        httpParVo = commondVo.getHttpParVo();
    }

    public abstract int getSuccessCode();

    public abstract int getFailCode();

    public void handleResponseSuccess() throws Throwable {
        LogUtil.i("response success: " + getClass().getSimpleName());
    }

    protected void handleERROR_1011() {
    }

    protected void handleERROR_1221() {
    }

    protected void doSomeThingWhenHasR(int r, Bundle bd, String responseContent) {
    }

    protected void setResult(Object result) {
        mResult = result;
    }

    public Object excute() {
        boolean success = false;
        int r = 0;
        try {
            Map<String, String> response = RequestUtil.postRequest(httpParVo);
            // Empty body: the analyzer is created as an anonymous subclass.
            GNResponseAnalyze analyze = new GNResponseAnalyze(response) {
            };
            GNResponseAnalyze.ResponseTpye type = analyze.analyze();
            // Read before the branch because both the success and the HasR paths parse it.
            mResponseContent = response.get("content");
            if (type == GNResponseAnalyze.ResponseTpye.ResponseSuccess) {
                mResponseJSONObject = new JSONObject(mResponseContent);
                handleResponseSuccess();
                // A subclass marks a reply as failed by putting "info" into the bundle; the
                // activity then gets getFailCode.
                success = !mBundle.containsKey("info");
            } else {
                if (type == GNResponseAnalyze.ResponseTpye.ResponseHasR) {
                    try {
                        mResponseJSONObject = new JSONObject(mResponseContent);
                    } catch (Exception e) {
                        // An unparsable error body still yields a non-null object, so getErrorCode
                        // and the broadcast both have a JSONObject.
                        mResponseJSONObject = new JSONObject();
                    }
                    r = HttpUtil.getErrorCode(mResponseJSONObject);
                } else {
                    // Anything other than success or an r means no usable reply arrived.
                    r = NETWORK_ERROR;
                }
                handleR(r);
            }
        } catch (Throwable e) {
            LogUtil.e(e);
            // Keeps an "info" already set by handleR or a subclass; success stays false on any
            // throw.
            if (!mBundle.containsKey("info")) {
                GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
            }
        }
        // Runs on every path, a throw included, and before the broadcast.
        sendMessage(success);
        if (assistInfo != null) {
            BroadCastMgr.sendBroadCastByGnHttpTaskResultVo(new GnHttpTaskResultVo(assistInfo.getCommondID(), r,
                    assistInfo.getSource(), mResponseJSONObject));
        }
        return mResult;
    }

    private void handleR(int r) {
        // r and info go in before the subclass hooks, so those hooks can read or replace them.
        mBundle.putInt("r", r);
        mBundle.putString("info", getErrorInfo(r));
        if (r == 1011) {
            handleERROR_1011();
        } else if (r == 1221) {
            handleERROR_1221();
        }
        doSomeThingWhenHasR(r, mBundle, mResponseContent);
    }

    /**
     * The text of gn_account_error_<r>, the network text for NETWORK_ERROR, else the generic one.
     */
    private String getErrorInfo(int r) {
        android.content.Context ctx = GNAccountSDKApplication.getInstance().getContext();
        String name = r == NETWORK_ERROR ? "gn_account_network_dialog_content" : "gn_account_error_" + r;
        int id = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
        // getIdentifier gives 0 for a missing name. For example, r = 1011 with no
        // gn_account_error_1011 string falls back to gn_account_error_unknow.
        if (id == 0) {
            id = ctx.getResources().getIdentifier("gn_account_error_unknow", "string", ctx.getPackageName());
        }
        return ctx.getString(id);
    }

    /**
     * Waits out the request's minimum stay (startTime + minStayTime) before the activity gets the
     * reply, so a screen does not flash.
     */
    private void sendMessage(boolean success) {
        // Without an activity name there is neither a message nor a wait.
        String name = assistInfo == null ? null : assistInfo.getActivityName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Worked example: start 1000, minStay 800, now 1300 gives a 500 ms sleep on the calling
        // thread; at now 2000 it goes straight through.
        long wait = httpParVo.getStartTime() + httpParVo.getMinStayTime() - System.currentTimeMillis();
        if (wait > 0) {
            SystemClock.sleep(wait);
        }
        HandlerManager.sendMessage(name, success ? getSuccessCode() : getFailCode(), mBundle);
    }
}
