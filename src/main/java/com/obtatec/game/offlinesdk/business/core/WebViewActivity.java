/*
 * Shows a web page in a screen configured by intent extras. init reads the game id, updates the
 * global account name and app id, sets the title, applies the pull and recharge options and loads
 * the resolved URL through WebViewHelper; statistics are sent afterwards. The page callbacks from
 * GNCordovaActivity keep the title in step with the page. webViewBack walks the history to skip
 * entries that are the current page or blank.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.Button;

import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.game.offlinesdk.business.core.ui.WebViewHelper;
import com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils;
import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.statis.StatisHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 任何活动都支持一个web展示
 */
public class WebViewActivity extends GNCordovaActivity {

    private static final String SPLITTER = "\\|";

    /**
     * An empty HTML data URL, which the title and history checks treat as no real page.
     */
    private static final String UNNETWORK_URL = "data:text/html,";

    private static final String[] JUMP_PAGES = {
        "bbs.forum.example/member.php", "id.account.example/user/login?tel=undefined"
    };

    protected String mGameId;

    protected WebView mWebView;

    private WebViewHelper mWebViewHelper;

    private View mCloseBtn;

    private String mShareId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GameSdkR.layout.zzz_webview_page);
        init();
        sendStatis();
    }

    @Override
    public void onPageStarted(String url) {
        // A blank data-URL load keeps the last real URL and title. For a real URL the title is
        // cleared only if an earlier page was recorded, so the intent's default title survives the
        // first load.
        if (!UNNETWORK_URL.equals(url)) {
            if (!TextUtils.isEmpty(mShareId)) { // 新页面开始时先清空旧标题
                initTitle("");
            }
            mShareId = url;
        }
    }

    @Override
    public void onWebViewPageFinished() {
        String title = mWebView.getTitle();
        // An empty title, or one equal to the blank data URL, leaves the current title in place.
        if (!TextUtils.isEmpty(title) && !UNNETWORK_URL.equals(title)) {
            initTitle(title);
        }
    }

    private void init() {
        mGameId = getIntent().getStringExtra("gameId");
        setAccountInfo();
        setDefaultTitle();
        setPullable();
        initRechargePanel();
        loadWebView();
    }

    private void sendStatis() {
        Intent intent = getIntent();
        String curSource = intent.getStringExtra("curSource");
        String contentId = intent.getStringExtra("contentId");
        if (!TextUtils.isEmpty(curSource)
                && curSource.startsWith("strategy")) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("来源", "星河");
            params.put("攻略id", contentId);
            StatisHelper.get().send("攻略", "显示攻略详情", params);
        } else if (!TextUtils.isEmpty(curSource)
                && curSource.startsWith("sdkmyprize")) {
            StatisHelper.get().send("我的奖品", "我的奖品详情");
        }
    }

    private void setAccountInfo() {
        Intent intent = getIntent();
        String email = intent.getStringExtra("key_account");
        String appId = intent.getStringExtra("app_id");
        // Empty extras leave the previously stored global account name and app id untouched.
        if (!TextUtils.isEmpty(email)) {
            AccountManager.setAccountName(email);
        }
        if (!TextUtils.isEmpty(appId)) {
            GameInfoManager.setAppId(appId);
        }
    }

    private void setDefaultTitle() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        initTitle(title);
    }

    protected boolean isForum() {
        return false;
    }


    protected void webViewBack() {
        // Searches backwards from the entry before the current one for the nearest valid item.
        // delta = i - index - 1 equals i minus the current index, so it is negative whenever a
        // match is found. For example, with the current index 3, entry 2 invalid and entry 1
        // valid, index is 2, i is 1 and delta is -2, so the view goes back two steps. If nothing
        // matches, delta stays 0 and the activity finishes.
        WebBackForwardList list = mWebView.copyBackForwardList();
        int index = list.getCurrentIndex();
        index--;
        int delta = 0;
        for (int i = index; i >= 0; i--) {
            WebHistoryItem item = list.getItemAtIndex(i);
            if (isValidWebHistory(item.getUrl())) {
                delta = i - index - 1;
                break;
            }
        }
        if (0 == delta) {
            finish();
        } else {
            mWebView.goBackOrForward(delta);
        }
    }

    protected boolean isValidWebHistory(String url) {
        return isValidUrl(url);
    }

    private boolean isValidUrl(String url) {
        String curUrl = mWebView.getUrl();
        // An entry is invalid if it equals the current URL or the blank data URL. Every entry is
        // invalid while the current URL ends with that data URL, so back then closes the screen.
        return !url.equals(curUrl) && !url.equals(UNNETWORK_URL) && !curUrl.endsWith(UNNETWORK_URL);
    }

    private void initRechargePanel() {
        View rechargeParent = findViewById(GameSdkR.id.zzz_recharge_parent);
        Button rechargeBtn = (Button) findViewById(GameSdkR.id.zzz_recharge);
        rechargeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GameActivityUtils.gotoRechargeActivity(WebViewActivity.this);
                StatisHelper.get().send("活动", "点击充值");
            }
        });
        // The panel is hidden unless the intent sets is_show_recharge to true.
        boolean rechargeVisiability = getIntent().getBooleanExtra("is_show_recharge", false);
        rechargeParent.setVisibility(rechargeVisiability ? View.VISIBLE : View.GONE);
    }

    private void setPullable() {
        boolean disablePull = getIntent().getBooleanExtra("disablePull", false);
        // Only turns pulling off; without the extra the view keeps its default.
        if (disablePull) {
            PullToRefreshWebView view = (PullToRefreshWebView) findViewById(GameSdkR.id.zzz_page_webview);
            view.setPullRefreshEnable(false);
        }
    }

    private void loadWebView() {
        mWebViewHelper = new WebViewHelper(this, getContentView(), getActivityType());
        mWebView = mWebViewHelper.getWebView();
        String url = getUrl();
        // When getUrl finds nothing, the helper is still created but no page is loaded.
        if (url != null) {
            mWebViewHelper.loadUrl(url, false);
        }
    }

    public WebViewHelper getWebViewHelper() {
        return mWebViewHelper;
    }
    
    public View getContentView() {
    	return ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
    }

    protected void reLoadWebView() {
        mWebViewHelper.reloadUrl();
    }
    
    protected String getUrl() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("webview_url");
        // Lookup order is webview_url, then url, then a URL mapped from viewType; the result is
        // null if all three are empty.
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("url");
            if (TextUtils.isEmpty(url)) {
                String viewType = intent.getStringExtra("viewType");
                if (!TextUtils.isEmpty(viewType)) {
                    url = ViewTypeUtil.getUrl(viewType);
                }
            }
        }
        return url;
    }
    
    protected String getActivityType() {
    	return null;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
