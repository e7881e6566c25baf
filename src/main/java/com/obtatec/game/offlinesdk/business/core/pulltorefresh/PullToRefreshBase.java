/*
 * Drives a four-state machine kept in mState. onInterceptTouchEvent moves it from reset to
 * pulling; onTouchEvent resizes the header and, on release, either enters refreshing through
 * setRefreshing or resets; onRefreshComplete goes through completed and back to reset in a delayed
 * post. The header is a ProgressBar that is shown and hidden only by its layout height, which runs
 * from 0 up to twice its full height while dragging. Subclasses supply the content view and the
 * hooks that run when a refresh begins and ends.
 */
package com.obtatec.game.offlinesdk.business.core.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Vertical layout holding a header above the refreshable view. Pulling down while the subclass
 * reports isReadyForPullStart opens the header; releasing past its full height starts a refresh and
 * calls the OnRefreshListener. onRefreshComplete keeps the header for getCompletedDelay ms, then
 * hides it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Only STATE_RESET lets a new pull begin, and only STATE_PULLING lets onTouchEvent resize the
     * header.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_COMPLETED = 3;
    /**
     * Finger travel is divided by this value, so a 200 px drag opens the header 100 px.
     */
    private static final float FRICTION = 2.0f;
    private static final int HEADER_HEIGHT_DIP = 48;

    protected T mRefreshableView;
    protected boolean mPullRefreshEnable = true;

    private ProgressBar mHeaderView;
    private int mHeaderHeight;
    private int mTouchSlop;
    private float mInitialY;
    private int mState = STATE_RESET;
    private OnRefreshListener<T> mOnRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The view is stored before init so that a createRefreshableView returning mRefreshableView
     * can hand it back; init keeps whatever that method returns.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        mRefreshableView = refreshableView;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Converts dp to pixels: at density 2.0, 48 dp gives 96 px, which is also the release
        // threshold in onTouchEvent.
        mHeaderHeight = (int) (HEADER_HEIGHT_DIP * context.getResources().getDisplayMetrics().density);
        mHeaderView = new ProgressBar(context);
        // Added first so it sits above the content in the vertical layout, and at height 0 so it
        // takes no space until a pull or setRefreshing sizes it.
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Runs from within this constructor, so a subclass's own field initialisers and
        // constructor body have not run yet when this is called.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract void pullRefreshBegin();

    protected abstract void pullRefreshComplete();

    protected abstract boolean isReadyForPullStart();

    /**
     * 刷新完成后头部保留的毫秒数
     */
    protected int getCompletedDelay() {
        // Even 0 still goes through postDelayed, so reset runs after the current event is handled,
        // not inside onRefreshComplete.
        return 0;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    /**
     * Starts a refresh without a pull: opens the header and calls the listener.
     */
    public void setRefreshing() {
        // A repeat call during a refresh returns here, so the listener is not called twice for one
        // refresh.
        if (mState == STATE_REFRESHING) {
            return;
        }
        // Set before the listener runs, so a listener that calls onRefreshComplete at once finds
        // STATE_REFRESHING and completes.
        mState = STATE_REFRESHING;
        // Needed when a refresh starts during the completed delay, while the header is still
        // INVISIBLE.
        mHeaderView.setVisibility(VISIBLE);
        setHeaderHeight(mHeaderHeight);
        pullRefreshBegin();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        // Only a running refresh can complete; calls in any other state, including repeats, do
        // nothing.
        if (mState != STATE_REFRESHING) {
            return;
        }
        mState = STATE_COMPLETED;
        pullRefreshComplete();
        // INVISIBLE keeps the header's space during the delay, so the content does not jump; reset
        // collapses it afterwards.
        mHeaderView.setVisibility(INVISIBLE);
        postDelayed(new Runnable() {
            public void run() {
                // Checked again because setRefreshing may have started a new refresh during the
                // delay; without this check, that refresh's header would be collapsed.
                if (mState == STATE_COMPLETED) {
                    reset();
                }
            }
        }, getCompletedDelay());
    }

    private void reset() {
        mState = STATE_RESET;
        // Made visible again at height 0, so the spinner appears as the next pull opens it.
        mHeaderView.setVisibility(VISIBLE);
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        // These are the LinearLayout params set in init; setLayoutParams requests a new layout
        // with the new height.
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.height = height;
        mHeaderView.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Outside reset, touches are intercepted only while pulling, so during a refresh or the
        // completed delay they reach the content.
        if (mState != STATE_RESET) {
            return mState == STATE_PULLING;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Also the origin for the header height in onTouchEvent, so that height includes
                // the slop distance.
                mInitialY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the touch slop, while isReadyForPullStart answers
                // true, starts a pull; upward and short moves stay with the content.
                if (event.getY() - mInitialY > mTouchSlop && isReadyForPullStart()) {
                    mState = STATE_PULLING;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not pulling, the view handles touches as a plain LinearLayout does.
        if (mState != STATE_PULLING) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Example at density 2: a finger 300 px below mInitialY gives a distance of 150,
                // within the 0 to 192 clamp, and that is past the 96 px threshold.
                int distance = (int) ((event.getY() - mInitialY) / FRICTION);
                setHeaderHeight(Math.max(0, Math.min(distance, mHeaderHeight * 2)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like UP, so a cancelled drag past full height still refreshes:
                // 150 px snaps back to 96 through setRefreshing, while 80 px collapses to 0
                // through reset.
                if (mHeaderView.getLayoutParams().height >= mHeaderHeight) {
                    mState = STATE_RESET;
                    setRefreshing();
                } else {
                    reset();
                }
                return true;
        }
        // Other actions during a pull are consumed so the content never sees part of the gesture.
        return true;
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }
}
