/*
 * Turns paged JSON results into a scrolling list with a footer that shows loading, failure and
 * end-of-list states. The constructor's init() calls the subclass hooks in a fixed order: the data
 * manager, then the icon manager, then the adapter. startWork stores the activity, URL and params,
 * and passes the first page to the data manager. Later pages are requested by onFoot and come back
 * through update, which moves to the UI thread to replace or append adapter data or to set the
 * footer state. mActivity stays null until startWork, so hooks run from init cannot rely on it.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.ui.GameBaseAdapter;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.common.GamesIconsManager;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class AbstractGameListView<T> extends ListView {

    protected TextView mFooterText;
	private Animation mFooterAnim;
	protected ImageView mLoadingImageView;
	
	protected GameBaseAdapter<T> mAdapter;
	protected PageDataManager<T> mDataManager;
	protected GamesIconsManager mIconsManager;
	protected Activity mActivity;
	/**
	 * True only while the scroll state is SCROLL_STATE_FLING, and reset to false by any other
	 * state change.
	 */
	protected boolean mOnFlingScroll = false;
	protected HashMap<String, String> mParams;
	protected String mUrl;
	
	public AbstractGameListView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    init();
	}

	public AbstractGameListView(Context context) {
	    super(context);
	    init();
	}

	public AbstractGameListView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    init();
	}
	
	/**
	 * initIconManager runs before initAdapter because a subclass's adapter can be built with
	 * mIconsManager; running them the other way round would hand the adapter a null manager.
	 */
	protected void init() {
	    initSetting();
        initFooter();
	    initDataManager();
	    initIconManager();
	    initAdapter();
        setListView();
	    initStatusChangeListener();	
        initFooterAnim();
	    // A subclass must assign mAdapter in initAdapter, or constructing the view fails here.
	    if (mAdapter == null) {
	    	throw new NullPointerException("mAdapter is null !");
	    }
	}
	
	private void initFooterAnim() {
	    // 底部加载中的旋转动画
	    mFooterAnim = Utils.createRotateAnim();
	}
	
	private void initSetting() {
	    setSelector(android.R.color.transparent);
	    setVerticalScrollBarEnabled(false);
	    setFooterDividersEnabled(false);
	    // 关闭 ListView 边界拉伸效果
	    setOverScrollMode(View.OVER_SCROLL_NEVER);

	    setOnScrollListener(new OnScrollListener() {
	        
	        @Override
	        public void onScrollStateChanged(AbsListView view, int scrollState) {
	            switch (scrollState) {
	            case OnScrollListener.SCROLL_STATE_FLING:
	                mOnFlingScroll = true;
	                break;
	            default:
	                mOnFlingScroll = false;
	                break;
	            }
	        }
	        
	        @Override
	        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	        }
	    });
	}
	
	protected void initAdapter() {/* 子类实现具体内容 */}

    /**
     * Uses the mUrl and mParams stored by startWork, so startWork must run first. With no network
     * it shows the retry footer and sends no request, leaving the page state unchanged.
     */
    public void onFoot() {
        if (mDataManager.isLastPage()) {
            showFooterText();
        } else {
            if (!Utils.hasNetwork()) {
                ToastUtils.showLimited(Utils.getString(GameSdkR.string.zzz_check_net));
                showFooterLoadFail();
                return;
            }
            showFooterLoad();
            startFooterLoad();
            mDataManager.getNextPageData(mUrl, mParams);
        }
    }
	
	private void initFooter() {
	    // 初始化listview底部文字内容 
	    View footView = Utils.getInflater().inflate(GameSdkR.layout.zzz_pull_to_refresh_footer, null);
	    addFooterView(footView);

	    mLoadingImageView = (ImageView) footView.findViewById(GameSdkR.id.zzz_footer_refreshing_anim);
	    mFooterText = (TextView) footView.findViewById(GameSdkR.id.zzz_footer_text);
	    // setOnClickListener makes the text clickable. showFooterText later turns that off at the
	    // end of the list, and showFooterLoadFail turns it back on so a tap retries through
	    // onFoot.
	    mFooterText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onFoot();
            }
        });;
	}
    
	protected void initDataManager() {
	}

	
	protected void initIconManager() {
	}
	
	private void setListView() {
	    setAdapter(mAdapter);
	    setOnItemClickListener(mItemClickListener);
	}
	
    private OnItemClickListener mItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Subclasses receive the row id rather than the list position, and EventListView uses
            // that id as the adapter index.
            AbstractGameListView.this.onItemClick(view, id);
        }
    };
	
	protected void onItemClick(View view, long id) {
	}
	
    protected void initStatusChangeListener() {/* 子类实现具体内容*/ }
    
    /**
     * 异步返回后更新list
     * 
     * @param list
     * @param exceptionType
     */
    protected void update(final ArrayList<T> list, final int exceptionType) {
        // Results that arrive after the activity starts finishing are dropped. mActivity must
        // already be set by startWork, or this dereference fails.
        if(!mActivity.isFinishing()) {
            // post queues the work on the UI thread, because adapter and footer changes must not
            // run on the thread that delivered the result.
            post(new Runnable() {
                @Override
                public void run() {
                    updateList(list, exceptionType);
                    endFooterLoad();
                }
            });
        }

    }
    
    /**
     * On the first page the icon manager is recycled before setAllData replaces the rows, so
     * images for rows that are being dropped are released.
     */
    private void updateList(ArrayList<T> list, int exceptionType) {
        if (list == null || list.isEmpty()) {
            onDataException(exceptionType);
            return;
        }
        if (mDataManager.isFirstPage()) {
            recycleIconsManager();
        }
        updateList(list);
    }
    
    public void updateItem(T obj) {/*子类实现*/}
    
    /**
     * The data manager's page state selects the action: page one replaces every row and later
     * pages append to the end.
     */
    protected void updateList(ArrayList<T> list) {
        if(mDataManager.isFirstPage()) {
            mAdapter.setAllData(list);
        } else {
            mAdapter.addData(list);
        }
        requestLayout();
        mAdapter.baseNotifyDataSetChanged();
    }
    
    /**
     * Type 1 hides the footer and type 2 shows the end-of-list text, and both then clear the list
     * if this was the first page. Any other value is treated as a network failure: it shows a
     * toast and the retry footer and returns early, so existing rows stay on screen.
     */
    private void onDataException(int exceptionType) {
        switch(exceptionType) {
            case 1: {
                hideFooter();
                break;
            }
            case 2: {
                showFooterText();
                break;
            }
            default: {/* 网络问题 */
                ToastUtils.showLimited(GameSdkR.string.zzz_check_net);
                showFooterLoadFail();
                return;
            }
        }
        if(mDataManager.isFirstPage()) {
            // 清除数据，回收资源
            mAdapter.clearData();
            recycleIconsManager();
            notifyChange();
        }
    }
    
    protected void startFooterLoad() {
        if (mActivity != null && !mActivity.isFinishing() && mFooterAnim != null) {
            // Clearing first restarts the rotation from the start even if it is already running.
            mLoadingImageView.clearAnimation();
            mLoadingImageView.startAnimation(mFooterAnim);
        }
    }
    
    private void endFooterLoad() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mLoadingImageView.clearAnimation();
        }
    }
    
    protected void showFooterText() {
        // With only one page loaded, the footer is hidden entirely instead of showing the bottom
        // tip.
        if(mDataManager.isFirstPage()) {
            hideFooter();
        } else {
            mLoadingImageView.setVisibility(View.GONE);
            mFooterText.setClickable(false);
            mFooterText.setText(GameSdkR.string.zzz_game_list_bottomtips);
            mFooterText.setVisibility(View.VISIBLE);
        }
    }
    
    private void showFooterLoad() {
        mFooterText.setVisibility(View.VISIBLE);
        mFooterText.setText(GameSdkR.string.zzz_loading_text);
        mLoadingImageView.setVisibility(View.VISIBLE);
    }
    
    private void showFooterLoadFail() {
        mLoadingImageView.setVisibility(View.GONE);

        mFooterText.setClickable(true);
        mFooterText.setText(GameSdkR.string.zzz_game_list_load_fail);
        mFooterText.setVisibility(View.VISIBLE);
    }

    private void hideFooter() {
        mFooterText.setVisibility(View.GONE);
        mLoadingImageView.setVisibility(View.GONE);
    }
    
    public boolean startWork(Activity activity, String url, String firstPageData) {
        // Uses a new empty params map, so next-page requests carry no extra parameters.
        return startWork(activity, url, new HashMap<String, String>(), firstPageData);
    }
    
    /**
     * Has to run before any paging, because onFoot and update read the fields set here. The return
     * value is whatever parseFirstPageData reports for the first page.
     */
    public boolean startWork(Activity activity, String url, HashMap<String, String> params, String firstPageData) {
        mActivity = activity;
        if (mIconsManager != null) mIconsManager.setActivity(activity);
        mUrl = url;
        mParams = params;
        return mDataManager.parseFirstPageData(firstPageData);
    }
    
    public void notifyChange() {
        mAdapter.notifyDataSetChanged();
    }

    public void exit() {
        endFooterLoad();
        if (mIconsManager != null) mIconsManager.exit();
    }

    public void recycle() {
        recycleIconsManager();
    }
    
    private void recycleIconsManager() {
        // Exceptions from recycling are logged and swallowed, so a failure never stops the
        // caller's teardown or the first-page reload.
        try {
            if (mIconsManager != null) {
                mIconsManager.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
