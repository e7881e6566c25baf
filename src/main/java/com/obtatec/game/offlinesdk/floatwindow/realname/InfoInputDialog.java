/*
 * Full-screen dialog that shows the real-name verification web page and learns the result through
 * a JavaScript bridge. The content is a vertical stack: a title bar with a back image, a one-dip
 * horizontal progress bar driven by the page's load progress, and a web view filling the rest.
 * Each show builds the page URL and loads it: slashes are stripped from any query part, the URL is
 * translated with UrlTranslator, and the account, uuid and public args are added. The page reports
 * back through onEvent, which is exposed as the gamehall object, and a success result is passed to
 * RealNameManager. In force mode the back image is hidden.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.gameservice.net.UrlTranslator;

import org.json.JSONException;
import org.json.JSONObject;

class InfoInputDialog extends Dialog {

    private static final String TAG = "InfoPutDialog";
    protected Activity mActivity;
    protected ImageView mCloseImg;
    private TipsWebView mTipsWebView;
    private ProgressBar mProgressBar;
    private static final String INTERFACE_NAME = "gamehall";
    private static final String ON_CHECK_RESULT = "gamehall.realNameCheck";
    
    /**
     * Read when the title bar is built in onCreate, so changing it after the dialog has been
     * created does not show or hide the close image.
     */
    public boolean mIsForce = false;

    public InfoInputDialog(Activity activity, boolean isForce) {
        // android.R.style.Theme makes the dialog take the whole window. The no-title feature must
        // be requested before onCreate sets the content.
        super(activity, android.R.style.Theme);
        setOwnerActivity(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity = activity;
        mIsForce = isForce;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built here rather than in the constructor, so mTipsWebView and mProgressBar
        // exist only after the dialog has been created.
        super.setContentView(getContentView());
        setCanceledOnTouchOutside(false);
    }

    private View getContentView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout v = new LinearLayout(mActivity);
        v.setLayoutParams(params);
        v.setOrientation(LinearLayout.VERTICAL);
        v.addView(getTitleView());
        v.addView(getProgressView());
        v.addView(getContentBody());
        v.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_white));
        return v;
    }

    private View getTitleView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.getDimen(GameSdkR.dimen.zzz_real_name_dialog_title_height));
        RelativeLayout titleContentView = new RelativeLayout(mActivity);
        titleContentView.setLayoutParams(params);
        titleContentView.addView(getTitleText());
        titleContentView.addView(getTitleCloseView());
        return titleContentView;
    }

    private View getTitleText() {
        TextView txt = new TextView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_dialog_close_img_margin_right);
        txt.setLayoutParams(params);
        txt.setText(Utils.getString(GameSdkR.string.zzz_real_name_check));
        txt.setTextColor(Color.rgb(0x44, 0x44, 0x44));
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_real_name_title_text_size));
        return txt;
    }

    private View getTitleCloseView() {
        mCloseImg = new ImageView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_dialog_close_img_margin_right);
        mCloseImg.setLayoutParams(params);
        Utils.setBackground(mCloseImg, Utils.getDrawable(GameSdkR.drawable.zzz_back_light),
                Utils.getDrawable(GameSdkR.drawable.zzz_back_down_light));

        if(mIsForce) {
            mCloseImg.setVisibility(View.GONE);
        }
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing only dismisses the dialog; no result is reported to RealNameManager.
                InfoInputDialog.this.dismiss();
            }
        });
        return mCloseImg;
    }

    private View getProgressView() {
        // Horizontal style so that setProgress draws a percentage bar, kept one dip tall as a thin
        // line under the title.
        mProgressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.getDimen(GameSdkR.dimen.zzz_one_dip));
        mProgressBar.setLayoutParams(params);
        return mProgressBar;
    }

    protected View getContentBody() {
        RelativeLayout bodyView = new RelativeLayout(mActivity);
        bodyView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        bodyView.addView(getTipsContentView());
        return bodyView;
    }

    private View getTipsContentView() {
        mTipsWebView = new TipsWebView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mTipsWebView.setLayoutParams(params);
        // JavaScript must be enabled for the page to call onEvent. The dialog itself is registered
        // as the gamehall object, so every @JavascriptInterface method here is callable from the
        // page.
        mTipsWebView.getSettings().setJavaScriptEnabled(true);
        mTipsWebView.addJavascriptInterface(this, "gamehall");
        mTipsWebView.setWebViewClient(new WebViewClient() {
            // Every link or redirect is loaded in the same web view, and returning true stops the
            // system from handing the URL to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.logd(TAG, "redirect url:" + url);
                view.loadUrl(url);
                return true;
            }
                    });
        mTipsWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden, and any lower value shows it again, so each new
                // navigation brings the bar back.
                if (100 == newProgress) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
                    });
        return mTipsWebView;
    }

    /**
     * On the first show, super.show runs onCreate, which creates mTipsWebView, so the load must
     * come after it. Each call reloads the page from the start.
     */
    public void show() {
        super.show();
        mTipsWebView.loadUrl(combineUrl());
    }

    /**
     * Order matters: slashes are filtered before translation and before the account and public
     * args are added, so those later values keep any slashes. The base URL has no '?', so the
     * filter leaves it unchanged and appendAccount starts the query with '?'.
     */
    private String combineUrl() {
        String url = "http://game-portal.example/game/Sdk_Ident/index";
        url = filterUrlParam(url);
        url = UrlTranslator.translateUrl(url);
        url = appendAccount(url);
        url = Utils.appendPublicArgs(url, false);
        LogUtils.logd(TAG, "url:" + url);
        return url;
    }

    private static String appendAccount(String url) {
        StringBuffer urlSb = new StringBuffer(url);
        if (url.contains("?")) {
            urlSb = urlSb.append("&");
        } else {
            urlSb = urlSb.append("?");
        }
        urlSb.append("uname=").append(Constant.sAccount).append("&puuid=").append(Constant.sUuid);
        return urlSb.toString();
    }

    private static String filterUrlParam(String url) {
        if (url.contains("?")) {
            int index = url.indexOf("?");
            StringBuffer sb = new StringBuffer(url.substring(0, index + 1));
            String tempUrlPart = url.substring(index + 1);
            tempUrlPart = tempUrlPart.replaceAll("/", "");
            sb.append(tempUrlPart);
            url = sb.toString();
        }
        return url;
    }

    @JavascriptInterface
    public boolean onEvent(String action, String data) {
        try {
            LogUtils.logv(TAG, "action:" + action + " data:" + data);
            if (ON_CHECK_RESULT.equals(action)) {
                JSONObject json = new JSONObject(data);
                String verifyResult = json.optString("action");
                boolean verifySuccess = "success".equalsIgnoreCase(verifyResult);
                StatisHelper.getInstance().send("realNameDialog",
                    "点击提交实名认证信息", "状态", verifySuccess ? "成功" : "失败");
                if (verifySuccess) {
                    RealNameManager.getInstance().onVerifySuccess();
                }
            } else {
                LogUtils.logv(TAG, "wrong action:" + action);
            }
        } catch (JSONException e) {
        }
        return true;
    }

}
