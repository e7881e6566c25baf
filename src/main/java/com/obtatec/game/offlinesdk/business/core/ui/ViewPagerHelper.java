/*
 * Keeps a TabHost tab strip and a ViewPager in step over a list of sub-tabs, each tab showing a
 * fragment made from one NormalTabInfo. Tab info comes either as a list or from JSON whose "items"
 * array is parsed and filtered by view type. Selecting a tab moves the pager and loads that page,
 * and swiping the pager selects the matching tab and scrolls the strip to centre it. mPageIndex is
 * the shared current page, and fragments are cached by position in mFragmentArray, which the
 * adapter fills on demand and which recycle, exit and reset walk.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.common.NormalTabInfo;
import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewPagerHelper implements TabHost.TabContentFactory {
    /**
     * Passed as viewId when no id is given, so setId leaves the pager's own id.
     */
    private static final int NULL_ID = -1;
    private static final int DEFAUT_PAGE_INDEX = 0;
    
    protected TabHost mTabHost;

    private ViewPager mViewPager;
    private FragmentManager mFragmentManager;
    private HorizontalScrollView mScrollView;
    private ViewPagerAdapter mViewPagerAdapter;

    protected Activity mActivity;

    private IOnLoadEndListener mListener;

    private int mPageIndex;
    private ArrayList<NormalTabInfo> mTabInfos;
    /**
     * Fragment cache keyed by page position; getItem fills it, and reset, exit and
     * notifyDataSetChanged clear it so the next getItem builds fresh fragments.
     */
    protected SparseArray<BaseFragment> mFragmentArray = new SparseArray<BaseFragment>();

    /**
     * Tab ids are tab positions as strings (see addTab), so parseInt gives the page;
     * setCurrentItem is skipped when the pager is already there, as it is when a swipe triggered
     * this change.
     */
    private final TabHost.OnTabChangeListener mTabChangeListener = new TabHost.OnTabChangeListener() {
        public void onTabChanged(String tabId) {
            if (!mActivity.isFinishing()) {
                int position = Integer.parseInt(tabId);
                setPageIndex(position);
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position, false);
                }
                loadPage();
            }
        }
    };
    /**
     * Page indices already passed through sendVisitStatis, each stored once.
     */
    private ArrayList<Integer> mHasSendTab = new ArrayList<Integer>();

    public ViewPagerHelper(Activity activity, View parentView, ArrayList<NormalTabInfo> subTabList,
                           int viewId, int subIndex, IOnLoadEndListener listener) {
        // An empty list gives the adapter zero pages, and in that case the activity's page-loading
        // view is hidden here.
        if (subTabList.size() == 0) {
            dismissProgress(activity);
        }
        mListener = listener;
        mActivity = activity;
        // mPageIndex must be set before initView, because initTabHost reads it to choose the
        // starting tab.
        mPageIndex = subIndex;
        mTabInfos = subTabList;
        initView(parentView, viewId);
    }

    /**
     * Uses page 0, no pager id and no load-end listener.
     */
    public ViewPagerHelper(Activity activity, View parentView, String result) {
        this(activity, parentView, initTabInfo(result), NULL_ID, DEFAUT_PAGE_INDEX, null);
    }
    
    public ViewPagerHelper(Activity activity, View parentView, String result, int subIndex, IOnLoadEndListener listener) {
        this(activity, parentView, initTabInfo(result), NULL_ID, subIndex, listener);
    }

    public ViewPagerHelper(Activity activity, View parentView, ArrayList<NormalTabInfo> subTabList) {
        this(activity, parentView, subTabList, NULL_ID, DEFAUT_PAGE_INDEX, null);
    }

    
    /**
     * Hides the page-loading view 300 ms later, posted through the application instance, unless
     * the activity is finishing or has no such view.
     */
    private void dismissProgress(Activity activity) {
        if (!activity.isFinishing()) {
            final View progress = activity.findViewById(GameSdkR.id.zzz_page_loading);
            if (progress != null) {
                GameSdkApplication.getInstance().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        progress.setVisibility(View.GONE);
                    }
                }, 300);
            }
        }
    }

    public void initLoad() {
        loadPage();
    }

    /**
     * Parses {"items":[...]}: a missing or null "items" yields an empty list, entries that
     * createTabInfo rejects are dropped, and malformed JSON gives null. For example, three items
     * with one invalid viewType give a two-element list.
     */
    private static ArrayList<NormalTabInfo> initTabInfo(String result) {
        ArrayList<NormalTabInfo> list = null;
        try {
            JSONObject json = new JSONObject(result);
            list = new ArrayList<NormalTabInfo>();
            if (!json.isNull("items")) {
                JSONArray array = json.getJSONArray("items");
                for (int i = 0, length = array.length(); i < length; i++) {
                    NormalTabInfo NormalTabInfo = createTabInfo(array.getJSONObject(i));
                    if (NormalTabInfo != null) {
                        list.add(NormalTabInfo);
                    }
                }
            }
        } catch (Exception e) {
            // Callers receive null here. notifyDataSetChanged then keeps the current list.
            list = null;
        }
        return list;
    }

    /**
     * Returns null when viewType fails ViewTypeUtil's check, or when viewType, title or url is
     * missing, because getString throws and the exception is swallowed.
     */
    private static NormalTabInfo createTabInfo(JSONObject json) {
        NormalTabInfo NormalTabInfo = null;
        try {
            String tabViewType = json.getString("viewType");
            if (ViewTypeUtil.isSubTabViewTypeValid(tabViewType)) {
                String title = json.getString("title");
                String url = json.getString("url");
                NormalTabInfo = new NormalTabInfo(title, tabViewType, url);
            }
        } catch (Exception e) {

        }
        return NormalTabInfo;
    }

    /**
     * The pager and its adapter must exist before initTabHost, whose tab selection calls
     * mTabChangeListener, and that listener reads mViewPager.
     */
    private void initView(View parentView, int viewId) {
        mScrollView = (HorizontalScrollView) parentView.findViewById(GameSdkR.id.zzz_scroll_view);
        
        initViewPager(parentView, viewId);
        
        setTabWidgetStyle(parentView);
        
        initTabHost(parentView);
    }

    private void initViewPager(View parentView, int viewId) {
        mViewPager = (ViewPager) parentView.findViewById(GameSdkR.id.zzz_pager);
        setId(viewId);
        
        mFragmentManager = mActivity.getFragmentManager();
        mViewPagerAdapter = new ViewPagerAdapter(mFragmentManager);
        mViewPager.setAdapter(mViewPagerAdapter);
        
        mViewPager.setOnPageChangeListener(new PageChangeListener());
    }

    private void setId(int viewId) {
        if (viewId != NULL_ID) {
            // A viewId of 10, for example, gives the pager id 11.
            mViewPager.setId(viewId + 1);
        }
    }
    
    /**
     * Hook for subclasses; does nothing here.
     */
    protected void setTabWidgetStyle(View parentView) {}
    
    protected int initTabHost(View parentView) {
        mTabHost = (TabHost) parentView.findViewById(GameSdkR.id.zzz_tabhost);
        // setup() must run before tabs are added, and clearAllTabs lets notifyDataSetChanged call
        // this again to rebuild the strip.
        mTabHost.setup();
        mTabHost.clearAllTabs();
        mTabHost.setOnTabChangedListener(mTabChangeListener);
        
        int tabCount = mTabInfos.size();
        if (tabCount > 0) {
            // Adding the first tab selects tab 0, which resets mPageIndex through the listener.
            int pageIndex = mPageIndex;
            int tabWidth = caculateTabWidth(tabCount);
            for (int i = 0; i < tabCount; i++) {
                addTab(i, mTabInfos.get(i).mTabName, tabWidth);
            }
            TabWidget tabWidget = (TabWidget) parentView.findViewById(android.R.id.tabs);
            tabWidget.focusCurrentTab(0);
            
            // Selects the tab of the requested subIndex. The tab listener then sets mPageIndex.
            mTabHost.setCurrentTab(pageIndex);
        }
        // Runs for zero tabs too, so an empty list hides the tab widget.
        setTabWidget(parentView, tabCount);
        return tabCount;
    }
    
    protected void setTabWidget(View parentView, int tabCount) {
        TabWidget tabWidget = (TabWidget) parentView.findViewById(android.R.id.tabs);
        // One tab or none hides the strip; two or more show it.
        if (tabCount <= 1) {
        	tabWidget.setVisibility(View.GONE);
        } else {
        	tabWidget.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Splits the first value of Utils.getPhonePixels() minus the margin evenly across the tabs,
     * but never goes below the default item width. With 1080, a margin of 40 and 4 tabs, each tab
     * gets 260 px; with 10 tabs the 104 px share is raised to the default width.
     */
    protected int caculateTabWidth(int tabCount) {
        int width = (Utils.getPhonePixels()[0]- tabWidgetMargin()) / tabCount;
        int defaultWidth = (int)mActivity.getResources().getDimension(GameSdkR.dimen.zzz_sub_tab_item_width);
        return Math.max(width, defaultWidth);
    }

    protected int tabWidgetMargin() {
        return Utils.getDimenPx(GameSdkR.dimen.zzz_sub_tab_margin);
    }

    /**
     * The tab tag is the position as a string, which mTabChangeListener parses back. The inflated
     * item's parent view must carry RelativeLayout params for the width to be set.
     */
    private void addTab(int i, String tabName, int tabWidth) {
        View tabView = getSubTabWidgetView();
        View parentView = tabView.findViewById(GameSdkR.id.zzz_tab_parent);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
        params.width = tabWidth;
        
        TextView textView = (TextView) tabView.findViewById(GameSdkR.id.zzz_tab_text);
        textView.setText(tabName);
        mTabHost.addTab(mTabHost.newTabSpec(String.valueOf(i)).setIndicator(tabView)
                .setContent(this));
    }
    
    protected View getSubTabWidgetView() {
        return Utils.getInflater().inflate(GameSdkR.layout.zzz_sub_tab_item, null);
    }

    /**
     * Starts loading the cached fragment for mPageIndex only if the adapter has already made it;
     * otherwise the fragment loads itself when its view is created, as WebViewFragment does when
     * its index matches getPageIndex.
     */
    private void loadPage() {
        BaseFragment frag = mFragmentArray.get(mPageIndex);
        if (frag != null) {
            frag.initLoad();
        }
        setPageSource();
        sendVisitStatis();
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    private void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    public ArrayList<NormalTabInfo> getTabInfos() {
        return mTabInfos;
    }
    
    /**
     * Centres the tab in the scroll view: a tab at left 600 and width 200 in a view 1000 wide
     * scrolls to 600 - (1000 - 200) / 2 = 200.
     */
    private void scrollToCurrentTab(int position) {
        TabWidget tabWidget = mTabHost.getTabWidget();
        View tabView = tabWidget.getChildTabViewAt(position);
        mScrollView.smoothScrollTo(tabView.getLeft() - (mScrollView.getWidth() - tabView.getWidth()) / 2, 0);
    }
    
    /**
     * Only the fragment at position 0 receives the load-end listener here; pages at other
     * positions get it only through setOnLoadEndListener when they are current.
     */
    protected BaseFragment createFragment(int position) {
        NormalTabInfo tabInfo = mTabInfos.get(position);
        BaseFragment frag = ViewTypeUtil.createFragment(tabInfo, position);
        frag.setViewPageHelper(this);
        if (position == DEFAUT_PAGE_INDEX) {
            setFragmentOnLoadEndListener(frag);
        }
        return frag;
    }
    
    /**
     * Fragments of any other type are left without a listener.
     */
    private void setFragmentOnLoadEndListener(BaseFragment frag) {
        if (frag instanceof WebViewFragment) {
            ((WebViewFragment)frag).setOnLoadEndListener(mListener);
        } else if (frag instanceof GameViewFragment) {
            ((GameViewFragment)frag).setOnLoadEndListener(mListener);
        }
    }

    /**
     * Storing the listener also lets a position-0 fragment created later get it in createFragment.
     */
    public void setOnLoadEndListener(IOnLoadEndListener listener) {
        mListener = listener;
        // This looks up the fragment of the current page by mPageIndex.
        BaseFragment frag = mFragmentArray.get(mPageIndex);
        if (frag != null) {
            setFragmentOnLoadEndListener(frag);
        }
    }

    /**
     * Each tab's content is a blank view, because the ViewPager shows the pages.
     */
    public View createTabContent(String tag) {
        return new View(mActivity);
    }

    /**
     * Malformed JSON leaves tabs and pages unchanged. The list is refilled in place because the
     * adapter's getCount reads mTabInfos directly.
     */
    public void notifyDataSetChanged(String result) {
        ArrayList<NormalTabInfo> tabInfos = initTabInfo(result);
        if (tabInfos == null) {
            return;
        }
        mTabInfos.clear();
        mTabInfos.addAll(tabInfos);
        // The cached fragments are dropped, so every page is made anew from the new list
        // (getItemPosition answers POSITION_NONE), and the tabs are rebuilt for it.
        mFragmentArray.clear();
        mViewPagerAdapter.notifyDataSetChanged();
        initTabHost(mTabHost);
    }

    private String getPageSource(int page) {
        return null;
    }

    private void setPageSource() {
    }

    private void sendVisitStatis() {
        if (!mHasSendTab.contains(getPageIndex())) {
            mHasSendTab.add(getPageIndex());
        }
    }

    /**
     * Reads mTabInfos for its count and the cache for its items, so both must be updated before
     * its notifyDataSetChanged runs.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Reuses the cached fragment for a position or builds and caches a new one, so a page the
         * state adapter destroys and asks for again gets the same instance.
         */
        public Fragment getItem(int position) {
            BaseFragment retFrag = mFragmentArray.get(position);
            if (retFrag == null) {
                retFrag = createFragment(position);
                mFragmentArray.put(position, retFrag);
            }
            return retFrag;
        }

        public int getCount() {
            return mTabInfos.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
        }

        /**
         * A swipe sets mPageIndex and the tab; the tab listener then finds the pager already at
         * this position, skips setCurrentItem and loads the page.
         */
        public void onPageSelected(int position) {
            setPageIndex(position);
            mTabHost.setCurrentTab(position);
            scrollToCurrentTab(position);
        }

    };

    /**
     * Removes every cached fragment from the FragmentManager in one transaction, recycles them,
     * then empties the cache. recycle must come before clear because it walks the cache. Does
     * nothing while the activity is finishing.
     */
    public void reset() {
        if (!mActivity.isFinishing()) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (int i = 0, size = mFragmentArray.size(); i < size; i++) {
                BaseFragment frag = mFragmentArray.valueAt(i);
                ft.remove(frag);
            }
            ft.commit();
            recycle();
            mFragmentArray.clear();
        }
    }

    public void recycle() {
        for (int i = 0, size = mFragmentArray.size(); i < size; i++) {
            BaseFragment frag = mFragmentArray.valueAt(i);
            frag.recycle();
        }
    }

    /**
     * Unlike reset, this calls exit on each fragment and does not remove any fragment from the
     * FragmentManager.
     */
    public void exit() {
        for (int i = 0, size = mFragmentArray.size(); i < size; i++) {
            BaseFragment frag = mFragmentArray.valueAt(i);
            frag.exit();
        }
        mFragmentArray.clear();
    }

    /**
     * Null when the cache is empty, when the current page has not been made yet, or when that page
     * is not a GameViewFragment.
     */
    public AbstractGameView getCurrentGameView() {
        if (mFragmentArray.size() == 0) return null;
        AbstractGameView view = null;
        BaseFragment frag = mFragmentArray.get(mPageIndex);
        if (frag instanceof GameViewFragment) {
            view = ((GameViewFragment)frag).getGameView();
        }
        return view;
    }

    /**
     * Selects the first tab whose view type equals viewType, and changes nothing if none matches;
     * the tab selection then moves the pager through mTabChangeListener.
     */
    public void callTabView(String viewType) {
        int tabIndex = -1;
        for (int i = 0; i < mTabInfos.size(); i++) {
            NormalTabInfo tabInfo = mTabInfos.get(i);
            if (tabInfo.mTabViewType.equals(viewType)) {
                tabIndex = i;
                break;
            }
        }
        if (tabIndex > -1) {
            mTabHost.setCurrentTab(tabIndex);
        }
    }

}
