/*
 * Shows a payment web page in a WebView for a token taken from the launch intent, then reports
 * success or failure to a statically registered callback and finishes. startPayWebViewActivity
 * puts the token and business type into an intent and starts the activity for a result. onCreate
 * runs initParams, which picks a base URL from the business type and marker files on external
 * storage and appends the token; it then runs initView and initData, which build and load the
 * WebView. The page reports outcomes through the ProxyBridge interface, which writes the shared
 * mActivityResult and mActivityResultDesc fields; bridge calls and back-key handling then hand
 * these to callback. setUnifiedPayCallback must run before any outcome is delivered, because
 * callback uses the static field directly.
 */
package com.obtatec.gsp.unified.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtatec.gsp.unified.listener.UnifiedPayCallback;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.pay.third.GnCreateOrderUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PayWebViewActivity extends Activity {
    private static final String TAG = GnCommonUtil.getClassName(PayWebViewActivity.class);
    /**
     * Marker paths at the external storage root; dev is checked before test, so the dev marker
     * wins when both exist.
     */
    public static final String FLAG_TEST_ENVIRONMENT = Environment.getExternalStorageDirectory().getPath() + File.separator + "t-pay";
    public static final String FLAG_DEV_ENVIRONMENT = Environment.getExternalStorageDirectory().getPath() + File.separator + "d-pay";
    private static final String WAP_PAY_URL = "http://pay.shop.example/order/wap/easy/pay";
    private static final String WAP_PAY_TEST_URL = "http://test3.shop.example/pay/order/wap/easy/pay";
    private static final String WAP_DOWNLOAD_APK_URL = " http://wallet.shop.example:8088/pay-wallet/jsp/wallet/index.html";
    private static final String WAP_DOWNLOAD_APK_TEST_URL = "http://203.0.113.10:8008/pay-wallet/jsp/wallet/index.html";
    /**
     * Used as the request code for startActivityForResult and also as the result code set when
     * initParams fails in onCreate.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Static and shared by every instance; filled once by the static block below.
     */
    private static List<URLJsFilter> sURLJsFilterList = new ArrayList<URLJsFilter>();

    /**
     * Static, so a single callback serves all instances and each setUnifiedPayCallback call
     * replaces the previous one.
     */
    private static UnifiedPayCallback sUnifiedPayCallback;
    private String mTokenId;
    private String mBusinessType;
    /**
     * Holds the start URL with its query first, then is overwritten by onPageStarted with each
     * page's URL.
     */
    private String sUrl;
    /**
     * Stays empty unless initBaseDev reads pay.txt; with the dev marker but no readable file, the
     * loaded URL is just the appended query string.
     */
    private String sDevelopUrl = "";
    private WebView mWebView;
    private Handler mHander;
    /**
     * Default outcome until the page reports otherwise; a plain back press with no history reports
     * this cancellation description as an error.
     */
    private boolean mActivityResult = false;
    private String mActivityResultDesc = "支付取消";
    private String mTitle;
    int count = 0;

    // Reads the developer server host from pay.txt in the given directory
    private void initBaseDev(String path) {
        String content = "";
        try {
            File file = new File(path, "pay.txt");
            if (!GnCommonUtil.isNull(file) && file.exists() && !file.isDirectory()) {
                InputStream is = new FileInputStream(file);
                byte[] buffer = new byte[256];
                StringBuffer sb = new StringBuffer();
                int lenth = 0;
                // read returns -1 at end of file, which ends the loop.
                while ((lenth = is.read(buffer)) > 0) {
                    sb.append(new String(buffer, 0, lenth));
                }
                content = sb.toString();
                is.close();
                sDevelopUrl = "http://" + content.trim() + "/pay";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        // Both filters hide the "ui-toolbar" class with an empty id, no delay and no parent flag,
        // keyed by a URL fragment.
        sURLJsFilterList.add(new URLJsFilter("order/wap/easy/pay", "", "ui-toolbar"));
        sURLJsFilterList.add(new URLJsFilter("callback/alipay", "", "ui-toolbar"));
    }

    // Marker files on external storage select the dev or test server
    private void checkURL() {
        // For "download_apk", either marker selects the test download URL; any other type,
        // including null, uses the pay URLs, where the dev marker means the host from pay.txt
        // inside that path, so the dev marker must be a directory.
        if ("download_apk".equals(mBusinessType)) {
            if (GnCreateOrderUtils.isFileExit(FLAG_DEV_ENVIRONMENT)) {
                sUrl = WAP_DOWNLOAD_APK_TEST_URL;
            } else if (GnCreateOrderUtils.isFileExit(FLAG_TEST_ENVIRONMENT)) {
                sUrl = WAP_DOWNLOAD_APK_TEST_URL;
            } else {
                sUrl = WAP_DOWNLOAD_APK_URL;
            }
        } else {
            if (GnCreateOrderUtils.isFileExit(FLAG_DEV_ENVIRONMENT)) {
                initBaseDev(FLAG_DEV_ENVIRONMENT);
                sUrl = sDevelopUrl;
            } else if (GnCreateOrderUtils.isFileExit(FLAG_TEST_ENVIRONMENT)) {
                sUrl = WAP_PAY_TEST_URL;
            } else {
                sUrl = WAP_PAY_URL;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If reading parameters throws, setResult records code 1 for the caller and the method
        // returns before any view is created.
        try {
            initParams();
        } catch (Exception e) {
            e.printStackTrace();
            setResult(REQUEST_CODE);
            return;
        }
        // Must come before setContentView in initView; Android throws if a window feature is
        // requested after content is set.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        initView();
        initData();
    }

    protected void initParams() throws Exception {
        mHander = new Handler();
        mTokenId = getIntent().getStringExtra("token_id");
        mBusinessType = getIntent().getStringExtra("business_type");
        checkURL();
        // The token is appended as is; for token "abc" the result is base +
        // "?token_id=abc&come_from=android", and a missing token appears as the text "null".
        sUrl = sUrl + "?token_id=" + mTokenId + "&come_from=android";
    }

    /**
     * The caller gets the result through onActivityResult with REQUEST_CODE; the outcome itself
     * goes to the callback set by setUnifiedPayCallback.
     */
    public static void startPayWebViewActivity(Activity activity, String tokenId, String businessType) {
        Intent intent = new Intent();
        intent.setClass(activity, PayWebViewActivity.class);
        intent.putExtra("token_id", tokenId);
        intent.putExtra("packageName", activity.getPackageName());
        intent.putExtra("business_type", businessType);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @SuppressLint("JavascriptInterface")
    protected void initView() {
        // initWebView creates mWebView, so it must run before setContentView uses it.
        initWebView();
        setContentView(mWebView);
    }

    @Override
    public void onBackPressed() {
        try {
            // Walks back through page history first; only when there is none does it finish and
            // report the stored outcome.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
                GnLogUtil.d(TAG, "onBackPressed");
                callback(mActivityResult, mActivityResultDesc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each progress update passes the latest page URL, kept in sUrl by onPageStarted, to
     * loadCustomJs.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView view, int newProgress) {
            loadCustomJs(sUrl);
        }
    };

    @SuppressWarnings("deprecation")
    private void initWebView() {
        mWebView = new WebView(this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Images start blocked; onPageStarted blocks them again and onPageFinished unblocks them,
        // so text renders before images load.
        webSettings.setBlockNetworkImage(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        // On API 19 and later, cached copies are used whenever present, even if stale, before
        // going to the network.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(mWebViewClient);
        // Downloads are handed to whatever app handles ACTION_VIEW for the URL; a failure, such as
        // no app to handle it, is only logged.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                try {
                    GnLogUtil.i("tag", "url=" + url);
                    GnLogUtil.i("tag", "userAgent=" + userAgent);
                    GnLogUtil.i("tag", "contentDisposition=" + contentDisposition);
                    GnLogUtil.i("tag", "mimetype=" + mimetype);
                    GnLogUtil.i("tag", "contentLength=" + contentLength);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    GnLogUtil.e("打开浏览器下载失败", e.toString());
                }
            }
        });
        // Exposes CallbackInterface to page scripts as window.ProxyBridge; only its
        // @JavascriptInterface methods are callable on API 17 and later.
        mWebView.addJavascriptInterface(new CallbackInterface(), "ProxyBridge");
    }

    protected void initData() {
        mWebView.loadUrl(sUrl);
    }

    @Override
    public void onDestroy() {
        try {
            // Stops loading before destroying; exceptions are swallowed so super.onDestroy still
            // runs.
            mWebView.stopLoading();
            mWebView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        GnLogUtil.d(TAG, "onKeyDown,keyCode=" + keyCode);
        // When a success is already recorded, back reports it and consumes the key; otherwise
        // default handling leads to onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && mActivityResult) {
            GnLogUtil.d(TAG, "onKeyDown,mActivityResultCode RESULT_OK");
            callback(mActivityResult, mActivityResultDesc);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Success calls onSuccess; failure wraps desc in an Exception for onError; both then finish
     * the activity.
     */
    private void callback(boolean isSuccess, String desc) {
        if (isSuccess) {
            sUnifiedPayCallback.onSuccess();
        } else {
            sUnifiedPayCallback.onError(new Exception(desc));
        }
        finish();
    }

    // The page calls these on the WebView's bridge thread; the result reaches the caller on the
    // main thread.
    final class CallbackInterface {
        /**
         * Reads the fields when it runs on the main thread, so values written just before posting
         * are the ones reported.
         */
        private final Runnable mCallback = new Runnable() {
            public void run() {
                callback(mActivityResult, mActivityResultDesc);
            }
        };

        @JavascriptInterface
        public void onPaySuccessful() {
            mActivityResult = true;
            mHander.post(mCallback);
        }

        @JavascriptInterface
        public void onPayFailed(String desc) {
            mActivityResult = false;
            mActivityResultDesc = desc;
            mHander.post(mCallback);
        }

        @JavascriptInterface
        public void onResultNotify(boolean isSuccess, String desc) {
            mActivityResult = isSuccess;
            mActivityResultDesc = desc;
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Keeps sUrl in step with the page now loading, which onProgressChanged then passes
            // on.
            sUrl = url;
            GnLogUtil.d(TAG, "onPageStarted，url=" + url);
            try {
                mWebView.getSettings().setBlockNetworkImage(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            GnLogUtil.d(TAG, "onPageFinished");
            try {
                mWebView.getSettings().setBlockNetworkImage(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            GnLogUtil.d(TAG, "shouldOverrideUrlLoading");
            // Loads every link inside this WebView and returns true, so navigation never leaves
            // for another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Only logs; no outcome is reported, so the stored result stays unchanged.
            GnLogUtil.d(TAG, "onReceivedError,errorCode=" + errorCode + ",description=" + description + ",failingUrl="
                    + failingUrl);
        }

        // 重写此方法用于处理https请求证书验证失败的情况。默认的处理方式是直接取消加载页面。
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            GnLogUtil.d(TAG, "onReceivedSslError");
            // No outcome is reported here either; the user must press back to deliver the stored
            // result.
            handler.cancel();

        }

        // 通知主程序现在访问的页面需要更新其访问记录。一个页面被访问后会回调这个方法，isReload参数用于记录是否是重新加载的页面。
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            GnLogUtil.d(TAG, "doUpdateVisitedHistory");
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            GnLogUtil.d(TAG, "onFormResubmission");
            super.onFormResubmission(view, dontResend, resend);

        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            GnLogUtil.d(TAG, "onScaleChanged");
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            GnLogUtil.d(TAG, "onReceivedLoginRequest");
            super.onReceivedLoginRequest(view, realm, account, args);
        }

        // 过时的方法
        @Override
        @Deprecated
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            GnLogUtil.d(TAG, "onTooManyRedirects");
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }

        // 处理WebViewClient未处理的按键事件
        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            GnLogUtil.d(TAG, "onUnhandledKeyEvent");
            super.onUnhandledKeyEvent(view, event);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        // 处理http请求认证的事件
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            GnLogUtil.d(TAG, "onReceivedHttpAuthRequest");
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            GnLogUtil.d(TAG, "shouldOverrideKeyEvent");
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // WebView calls this off the main thread; returning the default (null) lets the
            // request load normally.
            GnLogUtil.d(TAG, "shouldInterceptRequest");
            return super.shouldInterceptRequest(view, url);
        }

    };

    private void loadCustomJs(String url) {
    }

    /**
     * After getPostDelayedSecond() milliseconds, defines a page function myFunction that hides the
     * element with the filter's id, or the first element with its class, or their parent when
     * parentNode is set, and then calls it. If both id and class are set, the class version is
     * defined last and replaces the id version. Example: the registered "ui-toolbar" filter hides
     * the first element of that class with no delay.
     */
    private void noneLayout(final URLJsFilter urlJsFilter) {
        try {
            // Filters without a URL are skipped before anything is posted.
            if (GnCommonUtil.isNull(urlJsFilter) || GnCommonUtil.isNull(urlJsFilter.getUrl()))
                return;
            mHander.postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (urlJsFilter.isParentNode()) {
                            if (GnCommonUtil.isNotNull(urlJsFilter.getId())) {
                                mWebView.loadUrl("javascript:function myFunction(){x=document.getElementById(\""
                                        + urlJsFilter.getId() + "\").parentNode; x.style.display=\"none\"; }");
                            }
                            if (GnCommonUtil.isNotNull(urlJsFilter.getClassName())) {
                                mWebView.loadUrl("javascript:function myFunction(){document.getElementsByClassName(\""
                                        + urlJsFilter.getClassName() + "\")[0].parentNode.style.display=\"none\"; }");
                            }
                        } else {
                            if (GnCommonUtil.isNotNull(urlJsFilter.getId())) {
                                mWebView.loadUrl("javascript:function myFunction(){x=document.getElementById(\""
                                        + urlJsFilter.getId() + "\"); x.style.display=\"none\"; }");
                            }
                            if (GnCommonUtil.isNotNull(urlJsFilter.getClassName())) {
                                mWebView.loadUrl("javascript:function myFunction(){document.getElementsByClassName(\""
                                        + urlJsFilter.getClassName() + "\")[0].style.display=\"none\"; }");
                            }
                        }
                        // Calls whichever myFunction was defined last on the page.
                        mWebView.loadUrl("javascript:myFunction()");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, urlJsFilter.getPostDelayedSecond());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One element to hide on pages whose URL contains url; the setters for delay and parent flag
     * return this so they can be chained after the constructor.
     */
    private static class URLJsFilter {
        private String url;
        private String id;
        private String className;
        /**
         * Passed to postDelayed as milliseconds; defaults to 0, so the script runs as soon as the
         * main thread reaches it.
         */
        private int postDelayedSecond;
        private boolean parentNode;

        public URLJsFilter(String url, String id, String className) {
            this.url = url;
            this.id = id;
            this.className = className;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getPostDelayedSecond() {
            return postDelayedSecond;
        }

        public URLJsFilter setPostDelayedSecond(int postDelayedSecond) {
            this.postDelayedSecond = postDelayedSecond;
            return this;
        }

        public boolean isParentNode() {
            return parentNode;
        }

        public URLJsFilter setParentNode(boolean parentNode) {
            this.parentNode = parentNode;
            return this;
        }

    }

    /**
     * Must be called before the activity delivers an outcome; the last callback set is used by
     * every instance.
     */
    public static void setUnifiedPayCallback(UnifiedPayCallback unifiedPayCallback) {
        sUnifiedPayCallback = unifiedPayCallback;
    }
}
