/*
 * isFocused always returns true, so focus-dependent TextView behaviour such as the marquee acts as
 * if the view had focus.
 */
package com.obtatec.gsp.promotion;

import android.content.Context;
import android.widget.TextView;

/**
 * 跑马灯文字：悬浮窗没有焦点，因此始终视为已获得焦点，让跑马灯一直滚动
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
