/*
 * Wraps a pull-to-refresh WebView found in the given root view, configures its settings, and moves
 * the page between the base helper's loading, exception and content views as page events arrive.
 * The page address is fixed by the first loadUrl(url, needCache) call. Every later load rebuilds
 * the full URL from it, adding account arguments based on login state and activity type. When a
 * ParamGetter is set, an extra query parameter is fetched asynchronously and appended before the
 * WebView loads. The activity is exposed to page JavaScript and also receives page-finished
 * notifications.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obtatec.game.offlinesdk.business.core.GNCordovaActivity;
import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.account.gionee.GNAccountManager;
import com.obtatec.gameservice.forum.ForumStatus;
import com.obtatec.gameservice.net.UrlTranslator;
import com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

import java.lang.reflect.Method;

public class WebViewHelper extends PullToRefreshViewHelper {
    private static final String TAG = "WebViewHelper";
    private static final String INTERFACE_NAME = "gamehall";
    private static final int APPCACHE_MAXSIZE = 1024 * 1024 * 8;
    protected WebView mWebView;
    protected String mPageUrl;
    private boolean mNeedHideImage = false;
    protected String mActivityType;
    private ParamGetter mParamGetter;

    /**
     * Passes a null activity type, so createFullUrl treats the page as non-forum.
     */
    public WebViewHelper(final GNCordovaActivity activity, View rootView) {
        this(activity, rootView, null);
    }

    public WebViewHelper(final GNCordovaActivity activity, View rootView, String activityType) {
        super(rootView, (PullToRefreshWebView) rootView
                .findViewById(GameSdkR.id.zzz_page_webview));
        mActivityType = activityType;
        mWebView = ((PullToRefreshWebView)mPullView).getWebView();
        NetWebViewClient client = new NetWebViewClient(getWebviewStateListener(activity));
        mWebView.setWebViewClient(client);
        mWebView.setWebChromeClient(new NetWebViewChromeClient());
        // Downloads are not saved here: the URL is handed to whatever app handles an ACTION_VIEW
        // intent, and the user agent, MIME type and length are ignored.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype, long contentLength) {
                downloadFile(activity, url);
            }

            private void downloadFile(GNCordovaActivity activity, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                GameActivityUtils.startActivity(activity, intent);
            }

        });
        setWebView(activity, mWebView);
        // The no-network view works as a retry button: it reloads only when a network is present,
        // otherwise it shows a rate-limited toast.
        mUnnetworkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.hasNetwork()) {
                    loadUrl();
                } else {
                    ToastUtils.showLimited(GameSdkR.string.zzz_no_net_msg);
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView(final GNCordovaActivity activity, WebView webView) {
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setInitialScale(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocusFromTouch();

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Network images start blocked; onPageFinished later sets blocking to mNeedHideImage
        // (false by default), so images load after the page content is shown.
        settings.setBlockNetworkImage(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setCacheMode(WebSettings.LOAD_NORMAL);
        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(APPCACHE_MAXSIZE);
        // Mode 0 is Context.MODE_PRIVATE, so the app-cache and database directories are private to
        // the application.
        String cacheDirPath = GameSdkApplication.getInstance().getApplicationContext()
                .getDir("cache", 0).getPath();

        settings.setAppCachePath(cacheDirPath);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        settings.setDatabaseEnabled(true);
        String databaseDirPath = GameSdkApplication.getInstance().getApplicationContext().getDir("database", 0).getPath();
        settings.setDatabasePath(databaseDirPath);
        settings.setDomStorageEnabled(true);
        settings.getUserAgentString();
        // Page scripts can reach the activity object under INTERFACE_NAME; on newer platforms only
        // its @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(activity, INTERFACE_NAME);
    }

    private NetWebViewClient.NetWebviewStateListener getWebviewStateListener(final GNCordovaActivity activity) {
        return new NetWebViewClient.NetWebviewStateListener() {

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                // Every load error shows the exception view with argument 0, whatever the error
                // code or URL.
                showExceptionView(0);
            }

            @Override
            public void onPageFinished(boolean isBlankPage) {
                activity.onWebViewPageFinished();
                if(isBlankPage) {
                    showExceptionView(0);
                }else{
                    if(mUnnetworkView.getVisibility()==View.GONE){
                    mWebView.getSettings().setBlockNetworkImage(mNeedHideImage);
                    showContent();
                    }
                }
            }
        };
    }

    @SuppressLint("NewApi")
    public static void init() {
        // Runs only on KitKat or later and in the test environment; a failed lookup or invoke is
        // logged and then ignored.
        if (com.obtatec.game.offlinesdk.floatwindow.utils.Utils.isKiakat() && Utils.isTestEnv()) {
            try {
                // API 19才支持
                // 开启webView的调试状态
                Method setWebContentsDebuggingEnabled = WebView.class.getMethod(
                        "setWebContentsDebuggingEnabled", boolean.class);
                setWebContentsDebuggingEnabled.invoke(null, true);
            } catch (Exception e) {
                LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            }
        }
    }

    /**
     * Does nothing until loadUrl(url, needCache) has set mPageUrl.
     */
    public void reloadUrl() {
        if (mPageUrl != null) {
            loadUrl();
        }
    }

    public void setParamGetter(ParamGetter paramGetter) {
        mParamGetter = paramGetter;
    }

    /**
     * Only the first call takes effect, and later calls are ignored. The URL is filtered,
     * translated, then given the public arguments, and the result becomes the stored base for all
     * reloads.
     */
    public void loadUrl(final String url, boolean needCache) {
        if (mPageUrl == null) {
            String filteredUrl = filterUrlParam(url);
            String translateUrl = UrlTranslator.translateUrl(filteredUrl);
            mPageUrl = Utils.appendPublicArgs(translateUrl, needCache);
            loadUrl();
        }
    }

    /**
     * Logged out gives the plain base URL, and any other activity type gets the account appended.
     * For the forum, the reset flag is consumed first: if the token has timed out, a token load is
     * requested and the plain URL is returned; otherwise encrypted account data is appended. A
     * forum page without a pending reset also gets the plain URL.
     */
    protected String createFullUrl() {
        String fullUrl = mPageUrl;
        if (Utils.isLogin()) {
            if (!"ForumActivity".equals(mActivityType)) {
                fullUrl = AccountManager.appendAccount(mPageUrl);
            } else if (ForumStatus.isNeedResetForumToken()) {
                ForumStatus.setNeedResetForumToken(false);

                if (ForumStatus.isForumTokenTimeout()) {
                    GNAccountManager.loadForumToken();
                } else {
                    fullUrl = AccountManager.appendEncryptedAccount(mPageUrl);
                }
            }
        }

        return fullUrl;
    }

    private void loadUrl() {
        // The old page is cleared and the loading view shown before the URL is built, so account
        // arguments reflect the login state at this moment.
        mWebView.clearView();
        showLoadingView();
        final String url = createFullUrl();
        loadWebView(url);
    }

    private void loadWebView(final String url) {
        if (mParamGetter == null) {
            LogUtils.logd("test", "loadWebView==" + url);
            mWebView.loadUrl(url);
        } else {
            // The WebView load is posted through the application object rather than run directly
            // inside the listener callback.
            mParamGetter.getParam(new ParamGetter.OnGetListener() {

                @Override
                public void onGet(final String param) {
                    GameSdkApplication.getInstance().post(new Runnable() {

                        @Override
                        public void run() {
                            String finalUrl = appendParam(url, param);
                            LogUtils.logd("test", "loadWebView==" + finalUrl);
                            mWebView.loadUrl(finalUrl);
                        }

                    });
                }
            });
        }
    }

    /**
     * Chooses the separator from whether a query already exists, e.g. "page?x=1" with "y=2" gives
     * "page?x=1&y=2", while "page" gives "page?y=2".
     */
    private String appendParam(String url, String param) {
        StringBuffer str = new StringBuffer(url);
        if (url.contains("?")) {
            str = str.append("&");
        } else {
            str = str.append("?");
        }

        str.append(param);
        return str.toString();
    }

    /**
     * Removes every '/' after the first '?' and leaves the part before it untouched, e.g.
     * "h/p?u=a/b" becomes "h/p?u=ab"; a URL without '?' is returned unchanged.
     */
    private String filterUrlParam(String url) {
        if (url.contains("?")) {
            int start = url.indexOf("?");
            StringBuffer newUrl = new StringBuffer(url.substring(0, start + 1));
            newUrl.append(url.substring(start + 1).replaceAll("/", ""));
            return newUrl.toString();
        }

        return url;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Visibility is read from the pull-to-refresh container, not from the inner WebView.
     */
    public boolean isWebViewVisible() {
        return mPullView.getVisibility() == View.VISIBLE;
    }

    public void hideWebView() {
        hideAllView();
    }
}
