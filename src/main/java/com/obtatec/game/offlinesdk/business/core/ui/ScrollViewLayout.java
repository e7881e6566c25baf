/*
 * Forwards each scroll position change, new and old x and y in pixels, to a single listener after
 * ScrollView has handled it; a later setChangedListener replaces the earlier one, and null stops
 * reporting.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to its listener.
 */
public class ScrollViewLayout extends ScrollView {
    private OnScrollChangedListener mListener;

    public ScrollViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, the default, changes are simply dropped.
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
