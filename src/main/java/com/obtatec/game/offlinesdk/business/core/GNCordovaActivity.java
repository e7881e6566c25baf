/*
 * Exposes methods to page scripts through JavascriptInterface, so web content can open SDK screens
 * or the system browser and can reach WebViewPlugin events and values. The two launch paths and
 * the browser path share one throttle in mLastStartTime, which lets at most one start through per
 * second. Arguments arrive as JSON strings, and malformed input is swallowed. The empty page
 * callbacks are hooks that subclasses override.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.obtatec.game.offlinesdk.business.core.ui.WebViewPlugin;
import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;
import com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GNCordovaActivity extends BaseActivity {
    /**
     * Starts at 0, so the first launch always passes the throttle.
     */
    private long mLastStartTime = 0;
    private static final String TAG = "GNCordovaActivity";
    private static final String HTML_ARGS = "newArgs";

    @JavascriptInterface
    public void onWebViewPageFinished() {
    }

    @JavascriptInterface
    public void onPageStarted(String url) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @JavascriptInterface
    public void startlistactivity(Object findCountViewId, Object options, String args) {
        startActivityFromWeb(args);
    }

    @JavascriptInterface
    public void startdetailsactivity(Object findCountViewId, Object options, String args) {
        startActivityFromWeb(args);
    }

    /**
     * Expects args shaped like {"newArgs": "..."}. The inner string is handed unparsed to
     * ViewTypeUtil, and any failure, including a missing key, ends the call silently.
     */
    private void startActivityFromWeb(String args) {
        if (!isTimeEnable()) {
            return;
        }
        try {
            JSONObject result = new JSONObject(args);
            String jsonParams = result.getString(HTML_ARGS);
            ViewTypeUtil.onClickNavigations(this, jsonParams, "");
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void startlocalbrowser(Object findCountViewId, Object options, String args) {
        if (!isTimeEnable()) {
            return;
        }
        try {
            JSONObject result = new JSONObject(args);
            String url = result.getString("url");
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            Uri mContentUrl = Uri.parse(url);
            it.setData(mContentUrl);
            GameActivityUtils.startActivity(this, it);
        } catch (JSONException e) {
        }
    }

    /**
     * Rejects a call less than 1000 ms after the last accepted one, and a rejected call leaves the
     * timestamp unchanged. For example, after an accept at 5000, a call at 5600 is refused and one
     * at 6000 is accepted. Math.abs also rejects a clock that moved back by under a second.
     */
    private boolean isTimeEnable() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - mLastStartTime) < 1000) {
            return false;
        }
        mLastStartTime = currentTime;
        return true;
    }

    @JavascriptInterface
    public boolean onEvent(String eventName, String params) {
        boolean reslut = false;
        try {
            // Share events are answered with true without reaching WebViewPlugin, and the name
            // match ignores case.
            if ("gamehall.share".equalsIgnoreCase(eventName)) {
                reslut = true;
            } else {
                reslut = WebViewPlugin.onEvent(eventName, this, new JSONObject(params));
            }
        } catch (JSONException e) {
        }
        return reslut;
    }

    @JavascriptInterface
    public String getValue(String eventName, String params) {
        String result = "";
        try {
            // Bad params JSON leaves the empty-string default.
            result = WebViewPlugin.getValue(eventName, new JSONObject(params));
        } catch (JSONException e) {
        }
        return result;
    }
}
