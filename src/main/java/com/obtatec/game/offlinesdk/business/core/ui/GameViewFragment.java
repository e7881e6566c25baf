/*
 * Hosts one game view, built from a parcelled tab descriptor, as a fragment page inside a pager.
 * newInstance stores the tab and its index in the fragment arguments. onCreateView builds the game
 * view once through ViewTypeUtil and starts loading at once only when there is no pager helper or
 * this page is the helper's current page. A load-end listener can be set before or after the view
 * exists, because both setOnLoadEndListener and onCreateView forward it to the view's helper.
 * recycle, exit and getGameView all act on that cached view.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.game.offlinesdk.business.core.common.NormalTabInfo;
import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;

/**
 * 
 *         游戏界面。该列表被有ViewPager盛放，功能是盛放游戏界面的各类界面。
 * 
 */
public class GameViewFragment extends BaseFragment {

    private static final String TAB_INFO = "tabInfo";
    private AbstractGameView mFragmentView;
    private IOnLoadEndListener mOnLoadEndListener;

    // 将首层显示游戏tab类型（头部按钮信息和游戏界面）作为参数构造
    public static BaseFragment newInstance(NormalTabInfo tabInfo, int index) {
        GameViewFragment frag = new GameViewFragment();

        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putParcelable(TAB_INFO, tabInfo);

        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached in the field, so a later onCreateView call reuses it instead of
        // rebuilding and reloading it.
        if (mFragmentView == null) {
            NormalTabInfo tabInfo = getArguments().getParcelable(TAB_INFO);
            mFragmentView = ViewTypeUtil.createGameView(mActivity, tabInfo);
            // Only the page the pager currently shows, or a fragment used with no pager helper,
            // loads at creation time; other pages skip initLoad here.
            if (mViewPageHelper == null || mViewPageHelper.getPageIndex() == getPageIndex()) {
                initLoad();
            }
        }
        // This runs on every onCreateView, so a listener set before the view was built still
        // reaches it.
        setGameViewOnLoadEndListener();
        return mFragmentView.getRootView();
    }

    private void setGameViewOnLoadEndListener() {
        if (mOnLoadEndListener != null && mFragmentView != null && mFragmentView.getViewHelper() != null) {
            mFragmentView.getViewHelper().setOnLoadEndListener(mOnLoadEndListener);
        }
    }

    public void setOnLoadEndListener(IOnLoadEndListener listener) {
        mOnLoadEndListener = listener;
        setGameViewOnLoadEndListener();
    }

    @Override
    protected void initLoad() {
        if (mFragmentView != null) {
            mFragmentView.initLoad();
        }
    }

    
    
    @Override
    public void recycle() {
        // recycle and exit need onCreateView to have run first, since mFragmentView is null until
        // then.
        mFragmentView.recycle();
    }

    @Override
    public void exit() {
        mFragmentView.exit();
    }

    public AbstractGameView getGameView() {
        return mFragmentView;
    }

}
