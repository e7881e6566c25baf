/*
 * Tab container that shows one URL in a web view. The constructor adds the pull view layout from
 * getPullViewId, then builds a WebViewHelper on the root view, and initLoad asks that helper to
 * load the stored URL. recycle and exit both free the web view's memory.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.webkit.WebView;

import com.obtatec.game.offlinesdk.business.core.GNCordovaActivity;
import com.obtatec.game.offlinesdk.business.core.common.ITabViewContainer;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;

public class WebViewContainer extends AbstractViewContainer implements ITabViewContainer {
    protected GNCordovaActivity mActivity;
    private WebViewHelper mWebViewHelper;
    private String mUrl;

    public WebViewContainer(Context context, String url) {
        mUrl = url;
        // The context must be a GNCordovaActivity, or this cast throws ClassCastException.
        mActivity = (GNCordovaActivity) context;
        addPullView(getPullViewId());
        mWebViewHelper = new WebViewHelper(mActivity, getRootView());
    }

    protected int getPullViewId() {
        return GameSdkR.layout.zzz_gn_webview;
    }    
    

    @Override
    public void initLoad() {
        mWebViewHelper.loadUrl(mUrl, true);
    }

    public WebView getWebView() {
        return mWebViewHelper.getWebView();
    }

    public WebViewHelper getWebViewHelper() {
        return mWebViewHelper;
    }

    @Override
    public void recycle() {
        mWebViewHelper.getWebView().freeMemory();
    }

    @Override
    public void exit() {
        recycle();
    }

}
