/*
 * Abstract game view whose title bar fades in as its content scrolls. prepareView finds the scroll
 * container, title bar and title text. A global layout listener refreshes the fade distance from
 * the subclass, and the scroll listener turns the top offset into a progress from 0 to 1. That
 * progress drives the title text colour and visibility, the title bar background alpha and, on
 * Lollipop and later, the status bar colour. initLoad also makes the window draw behind a status
 * bar whose colour this class controls. setGradientTitleView and unsetGradientTitleView force the
 * faded and fully opaque states.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.ColorGradientUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.Utils;

import java.lang.reflect.Method;

public abstract class GradientTitleView extends AbstractGameView {
    /**
     * These four values are passed to Utils.getStaticField as the default argument alongside the
     * matching platform field name.
     */
    public static final int FLAG_TRANSLUCENT_STATUS = 0x04000000;
    public static final int FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS = 0x80000000;
    public static final int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = 0x0400;
    public static final int SYSTEM_UI_FLAG_LAYOUT_STABLE = 0x00000100;

    /**
     * Used by setGradientTitleView; (int) (255 * 0.01) gives alpha 2 for both the title bar and
     * the status bar.
     */
    public static final float MIN_PROGRESS = 0.01f;
    public static final float MAX_PROGRESS = 1.0f;
    /**
     * Below this progress the title text is blanked and the white back icon is shown; at or above
     * it the text and the light back icon return.
     */
    public static final float HID_TITLE_TEXT_PROGRESS = 0.35f;
    private static final int MIN_ALPHA = 1;
    private static final int MAX_ALPHA = 255;
    /**
     * Colour passed to ColorGradientUtils.getColor together with the progress to tint the visible
     * title text.
     */
    private static final int END_COLOR = Color.parseColor("#FF76767E");
    private static final String TAG = "GradientTitleView";

    private TextView mTitleView;
    private View mTitleBarView;
    private int mMaxScrollHeight;
    protected ScrollViewLayout mScrollViewLayout;

    /**
     * Records whether the text is hidden, so the text and icon are swapped only when the threshold
     * is crossed, not on every scroll event; starting at false means the first progress below 0.35
     * hides it.
     */
    private boolean mIsHidTitleText = false;

    public GradientTitleView(Context context, String url) {
        this(context, url, null);
    }

    public GradientTitleView(Context context, String url, TitleListener titleListener) {
        this(context, url, -1, titleListener);
    }

    public GradientTitleView(Context context, String url, int menuResId) {
        this(context, url, menuResId, null);
    }

    public GradientTitleView(Context context, String url, int menuResId, TitleListener titleListener) {
        super(context, url, menuResId, titleListener);
    }

    @Override
    public void initLoad() {
        super.initLoad();
        setStatusBarBg();
    }

    @Override
    protected void prepareView(View contentView) {
        super.prepareView(contentView);
        mScrollViewLayout = (ScrollViewLayout) contentView.findViewById(GameSdkR.id.zzz_scroll_view);
        mTitleBarView = contentView.findViewById(GameSdkR.id.zzz_title_bar_group);
        mTitleView = (TextView) contentView.findViewById(GameSdkR.id.zzz_title_name);
        setViewTreeObserver(contentView);
        // The title starts blank; onShowTitleText later sets it to a fixed string resource.
        initTitle("");
        // Tapping the title, which carries the back icon, finishes the host activity.
        mTitleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    protected void initTitle(String title) {
        mTitleView.setText(title);
    }

    private void setViewTreeObserver(View contentView) {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Recomputed on every layout pass, so the fade distance follows later size changes
                // of the content.
                mMaxScrollHeight = getMaxScrollHeight();
            }
        });
        mScrollViewLayout.setChangedListener(new ScrollViewLayout.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int currentTopHeight, int oldl, int oldt) {
                // Negative offsets, such as from overscroll, count as no scroll.
                currentTopHeight = currentTopHeight < 0 ? 0 : currentTopHeight;
                // Example: with a fade distance of 400 and an offset of 100, progress is 0.25, so
                // the text is hidden and the title bar gets alpha 63; a zero distance with any
                // positive offset gives infinity, which the clamp below turns into 1.
                float alphaProgress = currentTopHeight / (float) mMaxScrollHeight;
                if (alphaProgress > MAX_PROGRESS) {
                    alphaProgress = MAX_PROGRESS;
                }
                setTitleView(alphaProgress);
                setTitleBarAlpha(alphaProgress);
                setWindowsBar(alphaProgress);
            }
        });
    }

    protected abstract int getMaxScrollHeight();

    protected void unsetGradientTitleView() {
        setTitleView(MAX_PROGRESS);
        setTitleBarAlpha(MAX_PROGRESS);
        setWindowsBar(MAX_PROGRESS);
    }

    protected void setGradientTitleView() {
        setTitleView(MIN_PROGRESS);
        setTitleBarAlpha(MIN_PROGRESS);
        setWindowsBar(MIN_PROGRESS);
    }

    private void setTitleView(float alphaProgress) {
        if (alphaProgress < HID_TITLE_TEXT_PROGRESS) {
            if (!mIsHidTitleText) {
                onHidTitleText();
            }
        } else {
            // The text colour is recomputed on every event above the threshold, while the text and
            // icon change only on the hidden-to-shown transition.
            mTitleView.setTextColor(ColorGradientUtils.getColor(alphaProgress, END_COLOR));
            if (mIsHidTitleText) {
                onShowTitleText();
            }
        }
    }

    private void onShowTitleText() {
        mIsHidTitleText = false;
        // The restored text is always this string resource, whatever a subclass passed to
        // initTitle before.
        initTitle(Utils.getString(GameSdkR.string.zzz_user_cost_billboard));
        Drawable drawable = getResources().getDrawable(GameSdkR.drawable.zzz_back_src_light);
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
        // set to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitleView.setCompoundDrawables(drawable, null, null, null);

    }

    private void onHidTitleText() {
        mIsHidTitleText = true;
        initTitle("");
        Drawable drawable = getResources().getDrawable(GameSdkR.drawable.zzz_back_src_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitleView.setCompoundDrawables(drawable, null, null, null);
    }

    private void setTitleBarAlpha(float alphaProgress) {
        // Example: progress 0.25 gives (int) 63.75 = 63; progress 0.003 gives 0, which is raised
        // to 1, so the bar is never fully transparent.
        int alpha = Math.max((int) (MAX_ALPHA * alphaProgress), MIN_ALPHA);
        int color = ColorGradientUtils.changeColorAlpha(
                Utils.getResources().getColor(GameSdkR.color.zzz_title_color), alpha);
        mTitleBarView.setBackgroundColor(color);
    }

    private void setWindowsBar(float alphaProgress) {
        if (Utils.isLollipop()) {
            // Unlike the title bar there is no minimum here, so a progress below 1/255 gives a
            // fully transparent status bar.
            int alpha = (int) (MAX_ALPHA * alphaProgress);
            int color = Utils.getResources().getColor(GameSdkR.color.zzz_status_bar_color);
            try {
                Window window = mActivity.getWindow();
                color = ColorGradientUtils.changeColorAlpha(color, alpha);
                // Window.setStatusBarColor only exists from Lollipop on, so it is looked up by reflection
                Method method = Window.class.getMethod("setStatusBarColor", int.class);
                method.invoke(window, color);
            } catch (Exception e) {
                // On any failure the status bar keeps its previous colour and only a log entry is
                // written.
                LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            }
        }
    }

    @SuppressLint("NewApi")
    protected void setStatusBarBg() {
        if (Utils.isLollipop()) {
            Window window = mActivity.getWindow();
            // Fullscreen layout plus stable layout lets content extend under the status bar while
            // the insets stay fixed.
            int flags = Utils.getStaticField(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN",
                    SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    | Utils.getStaticField(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE", SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.getDecorView().setSystemUiVisibility(flags);
            // The status bar colour set later only takes effect when system bar backgrounds are
            // drawn and the translucent status flag is cleared.
            window.addFlags(Utils.getStaticField(WindowManager.LayoutParams.class,
                    "FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS", FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS));
            window.clearFlags(Utils.getStaticField(WindowManager.LayoutParams.class,
                    "FLAG_TRANSLUCENT_STATUS", FLAG_TRANSLUCENT_STATUS));
        }
    }
}
