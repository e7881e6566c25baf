/*
 * Base for a page that loads JSON from mKeyUrl, shows it, and caches it under the same key
 * together with its save time. Construction wraps the page in a PullToRefreshGameView, places that
 * in an AbstractViewContainer frame, and builds a PullToRefreshViewHelper that switches between
 * loading, content and exception views. initLoad runs startLoad once: cached data is shown at once
 * and refreshed by a pull when over an hour old, and a missing cache triggers a network load.
 * Requests run on the thread pool, and results return to the UI thread, where subclasses parse
 * them in parseJsonData.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.obtatec.game.offlinesdk.business.core.common.ITabViewContainer;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshGameView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.TimeUtils;
import com.obtatec.gameservice.utils.TimeoutChecker;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractGameView extends FrameLayout implements ITabViewContainer {
    /**
     * TYPE_PARSE_CONTINUE leaves the views and the cache untouched.
     */
    public static final int TYPE_PARSE_FAIL = 0; 
    public static final int TYPE_PARSE_SUCCESS = 1;
    public static final int TYPE_PARSE_CONTINUE = 2;
    public static final String TIME_DIVIDER = "@";
    protected static final int NULL_LAYOUT_ID = -1;

    protected Activity mActivity;
    protected AbstractViewContainer mContainer;
    protected PullToRefreshViewHelper mViewHelper;
    protected PullToRefreshGameView mPullView;

    /**
     * True once parsed content has been shown, so a later failed request keeps that content
     * visible instead of the exception view.
     */
    private boolean mHasCache = false;
    private String mKeyUrl;
    private long mStartTime = 0;
    private boolean mHasLoad = false;
    private TitleListener mTitleListener;
    /**
     * Set by disablePullRefresh; makes the next startLoad discard the cache if it has expired.
     */
    private boolean mNeedReset = false;

    protected AbstractGameView(Context context, String keyUrl) {
        this(context, keyUrl, NULL_LAYOUT_ID, null);
    }
    
    protected AbstractGameView(Context context, String keyUrl, TitleListener titleListener) {
        this(context, keyUrl, NULL_LAYOUT_ID, titleListener);
    }
    
    protected AbstractGameView(Context context, String keyUrl, int layoutId) {
        this(context, keyUrl, layoutId, null);
    }

    protected AbstractGameView(Context context, String keyUrl, int layoutId, TitleListener titleListener) {
        super(context);
        mKeyUrl = keyUrl;
        // The context must be an Activity, or this cast throws ClassCastException; runOnUiThread
        // depends on it.
        mActivity = (Activity) context;
        mTitleListener = titleListener;
        init(layoutId);
    }

    protected int parseJsonDataExtend(String jsonData) {
        boolean isSuccess = parseJsonData(jsonData);
        return isSuccess ? TYPE_PARSE_SUCCESS : TYPE_PARSE_FAIL;
    }
    
    protected abstract boolean parseJsonData(String jsonData); 
    
    private void init(int layoutId) {
        if (layoutId != NULL_LAYOUT_ID) {
            View view = Utils.getInflater().inflate(layoutId, null);
            prepareView(view);
            addView(view, 0);
        }
        // Start point for the 300 ms minimum loading display measured in onParseResult.
        mStartTime = System.currentTimeMillis();
        mContainer = new AbstractViewContainer();
        initPullView();
        // Must run before initHelperView, because getRootView returns the container's frame, which
        // stays null until a pull view is added.
        addPullViewToContainer();
        initHelperView();
        setViewHelper();
    }

    protected void initPullView() {
        mPullView = new PullToRefreshGameView(mActivity, this);
    }

    protected void addPullViewToContainer() {
        mContainer.addPullView(mPullView);
    }

    protected void initHelperView() {
        mViewHelper = new PullToRefreshViewHelper(getRootView(),mPullView);
    }
    
    public void disablePullRefresh() {
        mPullView.setPullRefreshEnable(false);
        mNeedReset = true;
    }
        
    private void setViewHelper() {
        mViewHelper.mUnnetworkView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (Utils.hasNetwork()) {
                    reloadData();
                } else {
                    ToastUtils.showLimited(com.obtatec.game.offlinesdk.floatwindow.utils.Utils.getString(GameSdkR.string.zzz_no_net_msg));
                }
            }
        });
    }

    protected void prepareView(View view) {
    }
 
    public void initLoad() {
        if (!mHasLoad) {
            mHasLoad = true;
            startLoad();
        }
    }

    public void startLoad() {
        String cacheData = getCacheData();
        // The reset branch applies only after disablePullRefresh, and the flag is cleared so that
        // only one load discards the cache.
        if (cacheData.isEmpty() || needReset(cacheData)) {
            mNeedReset = false;
            clearCacheData();
            onDataEmpty();
            return;
        }
        String jsonData = getJsonData(cacheData);
        mViewHelper.showLoadingView();
        // Cached content is shown first; an expired cache is then refreshed by a delayed pull.
        onGetJsonData(jsonData);
        if (isDataExpired(cacheData)) {
            onDataExpired();
        }
    }

    private boolean needReset(String cacheData) {
        return mNeedReset && isDataExpired(cacheData);
    }

    private void onDataEmpty() {
        if (Utils.hasNetwork()) {
            loadData();
        } else {
            mViewHelper.showExceptionView(TYPE_PARSE_FAIL);
        }
    }

    protected boolean onGetJsonData(String jsonData) {
        boolean isSuccess = false;
        checkTitle(jsonData);
        // Only TYPE_PARSE_SUCCESS makes this return true, which is what lets onLoadDataSucc write
        // the cache.
        int parseResult = parseJsonDataExtend(jsonData);
        switch (parseResult) {
            case TYPE_PARSE_FAIL:
                onParseResult(jsonData, false);
                break;
            case TYPE_PARSE_SUCCESS:
                onParseResult(jsonData, true);
                isSuccess = true;
                break;
            case TYPE_PARSE_CONTINUE:
                break;
        }
        return isSuccess;
    }

    protected void onParseResult(final String jsonData, final boolean isSuccess) {
        // keep the loading view visible for at least 300 ms after creation
        long delta = Math.abs(System.currentTimeMillis() - mStartTime);
        // Example: 120 ms after creation the result waits 180 ms; past 300 ms it is applied at
        // once, and at exactly 300 ms it is posted with no delay.
        long delayTime = 300 - delta;
        if (delayTime < 0) {
            parseResult(jsonData, isSuccess);
        } else {
            postDelayed(new Runnable() {
                public void run() {
                    parseResult(jsonData, isSuccess);
                }
            }, delayTime);
        }
    }
    
    private void parseResult(final String jsonData, final boolean isSuccess) {
        if (isSuccess) {
            parseSuccess();
            mHasCache = true;
        } else {
            // TYPE_PARSE_SUCCESS tells parseFail that a response arrived but could not be parsed,
            // so the cache is dropped and the exception view shown.
            parseFail(TYPE_PARSE_SUCCESS);
        }
    }

    private void checkTitle(String jsonData) {
        if (mTitleListener != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonData);
                // optString returns "" for a missing title, never null, so the listener then gets
                // ""; invalid JSON skips the listener silently.
                String title = jsonObject.optString("title");
                if (title != null) {
                    mTitleListener.onGetTitle(title);
                }
            } catch (JSONException e) {
            }
        }
    }
    
    protected void parseSuccess() {
        mViewHelper.showContent();
    }

    protected void parseFail(int parseResult) {
        // TYPE_PARSE_SUCCESS marks an unparseable response, and the cache is cleared. Any other
        // value is a failed request: a toast is shown, and earlier content stays visible if there
        // was any.
        if (parseResult == TYPE_PARSE_SUCCESS) {
            mHasCache = false;
            clearCacheData();
        } else {
            ToastUtils.showLimited(Utils.getString(GameSdkR.string.zzz_check_net));
        }
        if (mHasCache) {
            mViewHelper.showContent();
        } else {
            mViewHelper.showExceptionView(parseResult);
        }
    }
    
    protected void reloadData() {
        loadData();
    }
    
    protected void loadData() {
        mViewHelper.showLoadingView();
        // Pull-to-refresh calls checkDataFromNet directly and skips the loading view, so the
        // pulled content stays on screen.
        checkDataFromNet();
    }
    
    protected HashMap<String, String> getPostMap() {
        return new HashMap<String, String>();
    }
    
    public void checkDataPullToRefresh() {
        checkDataFromNet();
    }
    
    public void checkDataFromNet() {
        Runnable runnable = new Runnable() {
            public void run() {
                String result = postData();
                // Both outcomes are passed to the UI thread before any view is touched.
                if(JsonUtils.isRequestDataSuccess(result)){
                    onLoadDataSucc(result);
                }else{
                    onLoadDataFail(TYPE_PARSE_FAIL);
                }
            }
        };
        ThreadPoolUtil.post(runnable);
    }

    protected String postData() {
        // doPost is run through TimeoutChecker with 20000 passed as the limit.
        return new TimeoutChecker() {
            @Override
            public String getData() {
                return doPost();
            }
        }.start(20000);
    }

    protected void onLoadDataSucc(final String result) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                boolean isSuccess = onGetJsonData(result);
                if (isSuccess) {
                    // The cache is written only after a successful parse, so an unparseable or
                    // TYPE_PARSE_CONTINUE reply never replaces good cached data.
                    putCacheData(result);
                }
            }
        });
    }

    private void onLoadDataFail(final int parseResult) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                parseFail(parseResult);
            }
        });
    }

    protected String doPost() {
        return JsonUtils.postData(mKeyUrl, getPostMap());
    }

    protected void onDataExpired() {
        if (Utils.hasNetwork()) {
            // Only with network: after 1000 ms the helper starts a pull refresh while the cached
            // content stays visible.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewHelper.startPullRefreshing();
                }
            }, 1000);
        }
    }

    protected boolean isDataExpired(String cacheData) {
        long lastCheckTime = getLastCheckTime(cacheData);
        // 3600000 ms is one hour; the save time comes from the prefix written by putCacheData.
        return TimeUtils.isExceedLimitTime(lastCheckTime, System.currentTimeMillis(), 3600000L);
    }

    private long getLastCheckTime(String cacheData) {
        // Needs the "@" divider, or indexOf returns -1 and substring throws. For example,
        // "12345@{"a":1}" gives 12345.
        String time = cacheData.substring(0, cacheData.indexOf(TIME_DIVIDER));
        return Long.parseLong(time);
    }

    // cached value format: <save time in ms>@<json data>
    protected void putCacheData(String jsonData) {
        StringBuilder value = new StringBuilder();
        value.append(System.currentTimeMillis()).append(TIME_DIVIDER).append(jsonData);
        GameViewDataCache.putString(mKeyUrl, value.toString());
    }

    protected String getCacheData() {
        return GameViewDataCache.getString(mKeyUrl, "");
    }

    protected String getJsonData(String value) {
        // Splits at the first "@", and the prefix is digits only, so an "@" inside the JSON is
        // kept: "12345@{"a":"x@y"}" gives {"a":"x@y"}.
        return value.substring(value.indexOf(TIME_DIVIDER) + TIME_DIVIDER.length());
    }

    public String getKeyUrl() {
        return mKeyUrl;
    }
    
    public PullToRefreshViewHelper getViewHelper() {
        return mViewHelper;
    }
    
    /**
     * Overrides View.getRootView to return the container frame that holds the pull view, not the
     * window root.
     */
    public View getRootView() {
        return mContainer.getRootView();
    }
    
    public PullToRefreshGameView getPullView() {
        return mPullView;
    }

    public void clearCacheData() {
        GameViewDataCache.remove(mKeyUrl);
    }
    
    public void recycle() {
    };
    
    public void exit(){
        // exit only calls recycle, so subclasses release resources by overriding recycle.
        recycle();
    };
    
    public boolean isReadyForPullStart() {
        // The pull view allows a pull only while this view is scrolled to the top.
        return getScrollY() == 0;
    }

    public void pullRefreshBegin() {
    }

    public void pullRefreshComplete() {
    }
    
    public interface TitleListener{
        void onGetTitle(String title);
    }
}
