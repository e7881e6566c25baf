/*
 * Tints a ProgressBar's indeterminate, secondary and main progress with one fixed colour when
 * Utils.isLollipop is true. The three setters are looked up on ProgressBar by reflection and
 * invoked on this bar.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.gameservice.utils.LogUtils;

import java.lang.reflect.Method;

public class GameProgressBar extends ProgressBar {
    private static final int LOLLIPOP_PROGRESS_BAR_COLOR = Color.parseColor("#22c485");
    private static final String TAG = "GameProgressBar";

    public GameProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (Utils.isLollipop()) {
            ColorStateList colorStateList = ColorStateList.valueOf(LOLLIPOP_PROGRESS_BAR_COLOR);
            // All three calls share one try, so a failure in an earlier lookup or call skips the
            // rest. The exception is logged and the bar keeps its default tint.
            try {
                Method setIndeterminateTintListMethod = ProgressBar.class
                        .getMethod("setIndeterminateTintList", ColorStateList.class);
                setIndeterminateTintListMethod.invoke(this, colorStateList);

                Method setSecondaryProgressTintListMethod = ProgressBar.class
                        .getMethod("setSecondaryProgressTintList", ColorStateList.class);
                setSecondaryProgressTintListMethod.invoke(this, colorStateList);

                Method setProgressTintListMethod = ProgressBar.class
                        .getMethod("setProgressTintList", ColorStateList.class);
                setProgressTintListMethod.invoke(this, colorStateList);
            } catch (Exception e) {
                LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            }
        }
    }
}
