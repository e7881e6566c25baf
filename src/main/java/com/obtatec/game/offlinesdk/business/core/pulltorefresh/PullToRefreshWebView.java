/*
 * Hosts a WebView inside the pull-to-refresh base class. A pull reloads the address from
 * getRefreshUrl when the network is up, or shows a toast and ends the refresh when it is not.
 * Pulling starts only while enabled and while the page is scrolled to the top.
 */
package com.obtatec.game.offlinesdk.business.core.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

public class PullToRefreshWebView extends PullToRefreshBase<WebView>{

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mOnRefreshListener is assigned by its field initializer before this line runs, so a
        // non-null listener is registered.
        setOnRefreshListener(mOnRefreshListener);
    }
    
    public PullToRefreshWebView(Context context) {
        this(context, null);
    }
    
    private OnRefreshListener<WebView> mOnRefreshListener = new OnRefreshListener<WebView>() {
        public void onRefresh(PullToRefreshBase<WebView> refreshView) {
            if (Utils.hasNetwork()) {
                WebView webView = refreshView.getRefreshableView();
                String url = getRefreshUrl(webView);
                webView.loadUrl(url);
            } else {
                ToastUtils.showLimited(GameSdkR.string.zzz_no_net_msg);
                onRefreshComplete();
            }
        }
    };
    
    protected String getRefreshUrl(WebView webview) {
        // Subclasses can override this to refresh to an address other than the one currently
        // loaded.
        return webview.getUrl();
    }
    
    public WebView getWebView() {
        return getRefreshableView();
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new WebView(context, attrs);
    }

    @Override
    protected void pullRefreshBegin() {
    }

    @Override
    protected void pullRefreshComplete() {
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mPullRefreshEnable && (mRefreshableView.getScrollY() == 0);
    }
    
    @Override
    protected int getCompletedDelay() {
        // Replaces the base class's completion delay with 1000.
        return 1000;
    }
}
