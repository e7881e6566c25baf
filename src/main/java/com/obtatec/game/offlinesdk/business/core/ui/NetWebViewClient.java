/*
 * Web view client that loads each navigation in the same view, except URLs that contain both
 * wlanacname and wlanuserip. Those URLs are not loaded and instead mark the page as blank. When a
 * page finishes, the listener gets that blank flag. On a load error the content is replaced with
 * mErrorHtml and the error details are passed to the listener.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网络WebView的事件拦截器
 * 
 */
public class NetWebViewClient extends WebViewClient {

    private NetWebviewStateListener mListener;
    private String mErrorHtml = "";
    /**
     * Set by a load error or a suppressed URL and cleared by any other navigation; onPageFinished
     * reports its current value.
     */
    public boolean mBlankPage = false;

    public NetWebViewClient(NetWebviewStateListener listener) {
        mListener = listener;

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A suppressed URL is not loaded at all; the view keeps its current page.
        if (isCMCCUrl(url)) {
            mBlankPage = true;
        } else {
            mBlankPage = false;
            webView.loadUrl(url);
        }
        
        // Returning true tells the view this client handled the navigation itself, which is why
        // the normal branch calls loadUrl explicitly.
        return true;
    }
    
    private boolean isCMCCUrl(String url) {
        // Both markers must appear somewhere in the URL; either one alone is loaded normally.
        return url.contains("wlanacname") && url.contains("wlanuserip");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mListener != null) {
            mListener.onPageFinished(mBlankPage);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        mBlankPage = true;
        // The flag is set before the replacement content loads, so its onPageFinished reports a
        // blank page.
        view.loadData(mErrorHtml, "text/html", "UTF-8");
        if (mListener != null) {
            mListener.onReceivedError(errorCode, description, failingUrl);
        }
    }

    public interface NetWebviewStateListener {

        void onPageFinished(boolean blankPage);

        void onReceivedError(int errorCode, String description, String failingUrl);
    }
}
