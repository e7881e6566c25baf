/*
 * Wraps an AbstractGameView in the pull-to-refresh base class and hands the work to it. A pull
 * asks the game view to reload from the network, and start and completion are forwarded to it.
 * Pulling is allowed only while enabled and while the game view reports it is ready.
 */
package com.obtatec.game.offlinesdk.business.core.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

public class PullToRefreshGameView extends PullToRefreshBase<AbstractGameView>{
    
    public PullToRefreshGameView(Context context, AbstractGameView gameView) {
        super(context, null, gameView);
        // The listener field is initialized after the super constructor returns and before this
        // line, so it is already non-null here.
        setOnRefreshListener(mOnRefreshListener);
    }
    
    public AbstractGameView getGameView() {
        return getRefreshableView();
    }

    private OnRefreshListener<AbstractGameView> mOnRefreshListener = new OnRefreshListener<AbstractGameView>() {
        public void onRefresh(PullToRefreshBase<AbstractGameView> refreshView) {
            if (Utils.hasNetwork()) {
                AbstractGameView gameView = refreshView.getRefreshableView();
                gameView.checkDataPullToRefresh();
            } else {
                ToastUtils.showLimited(GameSdkR.string.zzz_no_net_msg);
                // Without network no request is started, so the refresh is ended here.
                onRefreshComplete();
            }
        }
    };

    @Override
    protected AbstractGameView createRefreshableView(Context context, AttributeSet attrs) {
        // Returns the game view already held in mRefreshableView instead of creating a new view.
        return mRefreshableView;
    }

    @Override
    protected void pullRefreshBegin() {
        mRefreshableView.pullRefreshBegin();
    }

    @Override
    protected void pullRefreshComplete() {
        mRefreshableView.pullRefreshComplete();
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mPullRefreshEnable && mRefreshableView.isReadyForPullStart();
    }
    
}
