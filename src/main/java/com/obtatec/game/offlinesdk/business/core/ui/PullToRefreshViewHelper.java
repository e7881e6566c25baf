package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;

import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshBase;
import com.obtatec.game.offlinesdk.business.core.utils.ViewHelper;

/**
 * ViewHelper whose content is a pull view. Showing the content or an exception ends a running pull
 * refresh and tells the load-end listener that loading is over.
 */
public class PullToRefreshViewHelper extends ViewHelper {
    /**
     * Raw type, so this helper accepts a pull view of any content type.
     */
    protected PullToRefreshBase mPullView;
    private IOnLoadEndListener mOnLoadEndListener;

    public PullToRefreshViewHelper(View rootView, PullToRefreshBase<?> pullView) {
        super(rootView, pullView);
        mPullView = pullView;
    }

    public void setOnLoadEndListener(IOnLoadEndListener listener) {
        mOnLoadEndListener = listener;
    }

    /**
     * 进入下拉刷新状态并通知刷新监听
     */
    public void startPullRefreshing() {
        mPullView.setRefreshing();
    }

    @Override
    public void showContent() {
        super.showContent();
        // Ends any running pull refresh. When no refresh is running, onRefreshComplete has no
        // effect.
        onLoadEnd();
    }

    @Override
    public void showExceptionView(String tips, int iconId) {
        super.showExceptionView(tips, iconId);
        onLoadEnd();
    }

    /**
     * The load-end listener is optional and is told after both content and exception views.
     */
    private void onLoadEnd() {
        mPullView.onRefreshComplete();
        if (mOnLoadEndListener != null) {
            mOnLoadEndListener.onLoadEnd();
        }
    }
}
