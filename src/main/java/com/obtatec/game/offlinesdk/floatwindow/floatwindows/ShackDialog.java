/*
 * Dialog built entirely in code that hints at a shake gesture: an animated hand between a
 * background and a cloud image, a tip text, a close button and an empty spacer, all stacked in one
 * vertical layout. It is pinned to the bottom of the screen with a width equal to the shorter
 * screen side. show starts a runnable, posted through the application object every 300 ms, that
 * flips the hand between two drawables. The loop stops when mIsExit is set and the callbacks are
 * removed, which happens in onStop and in the close button handler. The close button also sends a
 * statistics event.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

/****************************************************************************
 * <br>
 * Description: 摇一摇找东西提示框<br>
 ***************************************************************************/
public class ShackDialog extends Dialog {
    private static final String TAG = "ShackDialog";
    /**
     * Root vertical layout created in getContentView; onCreate must create it before it adds the
     * children.
     */
    private LinearLayout mContentView;
    private Activity mActivity;
    private ImageView mHandImageView;
    private RelativeLayout mBackGroundParentView;
    /**
     * Stop flag for the hand loop: show clears it, and onStop and the close button set it.
     */
    private boolean mIsExit = false;
    /**
     * Two hand frames, loaded when the dialog object is constructed.
     */
    private Drawable[] mHandDrawable = new Drawable[] { Utils.getDrawable(GameSdkR.drawable.zzz_shack_hand_one), 
            Utils.getDrawable(GameSdkR.drawable.zzz_shack_hand_two) };
    /**
     * Frame counter; the loop shows the frame at position % 2.
     */
    private int position = 0;
    

    private Runnable mShackAnimationRun = new Runnable() {
        @Override
        public void run() {
            // Checked first, so a run that starts after the stop does no work and does not post
            // itself again.
            if (mIsExit) {
                LogUtils.logd(TAG, "exit ===================");
                return;
            }
            ++position;
            // Example: position 1 shows the second frame and position 2 shows the first.
            mHandImageView.setImageDrawable(mHandDrawable[position % 2]);
            // 计数超过 10000 后归零
            if (10000 < position) {
                position = 0;
            }
            // The runnable reposts itself; it stops only through the exit flag or the
            // removeCallbacks call in the close handler or onStop.
            GameSdkApplication.getInstance().postDelayed(this, 300);
        }
    };

    private ShackDialog(final Activity activity, int theme) {
        super(activity, theme);
        mActivity = activity;
    }

    public ShackDialog(final Activity activity) {
        // The public constructor always applies the platform Theme_Wallpaper style.
        this(activity, android.R.style.Theme_Wallpaper);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires window features to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(getContentView());
        // Also sets the window width; see getDialogWidth.
        setGravity(Gravity.BOTTOM);
        // The order of these calls is the top-to-bottom order in the vertical root: the hand
        // graphic, the text, the close button, then the spacer.
        mContentView.addView(getBackGroundParentView());
        mContentView.addView(getShackTextTipView());
        mContentView.addView(getCloseView());
        mContentView.addView(getEmptyView());
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // The flag is cleared after super.show, so a dialog that was stopped earlier animates
        // again; the first frame swap comes 300 ms later.
        super.show();
        mIsExit = false;
        // 延迟启动手势切换动画
        GameSdkApplication.getInstance().postDelayed(mShackAnimationRun, 300);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsExit = true;
        // The platform calls onStop when the dialog is dismissed, so this stops the loop on every
        // dismiss path.
        GameSdkApplication.getInstance().removeCallbacks(mShackAnimationRun);
    }

    /**
     * Dialog显示在哪边
     * 
     * @param gravity
     *            Gravity.BOTTOM
     * @see android.view.Gravity
     */
    public void setGravity(final int gravity) {
        final Window window = getWindow();
        final WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = gravity;
        wlp.width = getDialogWidth();
        window.setAttributes(wlp);
    }

    private int getDialogWidth() {
        final DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        final int width = dm.widthPixels;
        final int height = dm.heightPixels;

        // Example: 1080x1920 and 1920x1080 both give 1080, so the width stays the same across
        // orientations.
        return width < height ? width : height;
    }

    private View getContentView() {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mContentView = new LinearLayout(mActivity);
        mContentView.setGravity(Gravity.BOTTOM);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setLayoutParams(params);
        // Alpha 5 out of 255 makes the root an almost fully transparent white.
        mContentView.setBackgroundColor(Color.argb(5, 255, 255, 255));
        return mContentView;
    }
    
    private RelativeLayout getBackGroundParentView() {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mBackGroundParentView = new RelativeLayout(mActivity);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mBackGroundParentView.setLayoutParams(params);
        // These children carry no layout rules, so they overlap at the top-left, with later ones
        // drawn on top: the background first, then the hand, then the cloud.
        mBackGroundParentView.addView(getBackgroundView());
        mBackGroundParentView.addView(getHandView());
        mBackGroundParentView.addView(getCloudView());
        return mBackGroundParentView;
    }

    private ImageView getHandView() {
        // WRAP_CONTENT is the same ViewGroup constant whichever layout class names it.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mHandImageView = new ImageView(mActivity);
        mHandImageView.setLayoutParams(params);
        // Runs from onCreate before show starts the loop, so position is still 0 and selects the
        // first frame.
        mHandImageView.setImageDrawable(mHandDrawable[position]);
        return mHandImageView;
    }

    private ImageView getBackgroundView() {
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        final ImageView backgroud = new ImageView(mActivity);
        backgroud.setLayoutParams(params);
        backgroud.setImageDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_shack_background));
        return backgroud;
    }

    private ImageView getCloudView() {
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final ImageView cloud = new ImageView(mActivity);
        cloud.setLayoutParams(params);
        cloud.setImageDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_shack_cloud));
        return cloud;
    }

    private TextView getShackTextTipView() {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final TextView textView = new TextView(mActivity);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = Utils.getDimen(GameSdkR.dimen.zzz_shack_view_margin_top);
        textView.setLayoutParams(params);
        textView.setText(GameSdkR.string.zzz_shack_phone_show_float_view);
        // The dimen is read as pixels, so the size is set in pixel units and not scaled again.
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_shack_view_text_size));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        return textView;
    }

    private ImageView getCloseView() {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                Utils.getDimen(GameSdkR.dimen.zzz_shack_view_close_btn_size),
                Utils.getDimen(GameSdkR.dimen.zzz_shack_view_close_btn_size));
        final ImageView close = new ImageView(mActivity);
        close.setLayoutParams(params);
        // The params object is changed after setLayoutParams; it is the same object, so the
        // gravity and margin still apply at layout.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = Utils.getDimen(GameSdkR.dimen.zzz_shack_view_margin_top);
        close.setImageDrawable(createCrossDrawable());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // This close button stops the animation loop; other dismiss paths stop it
                // in onStop. setCanceledOnTouchOutside(false) blocks the outside-touch path.
                dismiss();
                mIsExit = true;
                GameSdkApplication.getInstance().removeCallbacks(mShackAnimationRun);
                // This statistics event is sent only from this button, not from other dismiss
                // paths.
                StatisHelper.getInstance().send("悬浮窗", "关闭摇一摇动画");
            }
        });
        return close;
    }

    private Drawable createCrossDrawable() {
        final StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first state that matches; the empty set matches any state,
        // so the pressed entry must come before it.
        drawable.addState(new int[] { android.R.attr.state_pressed },
                Utils.getDrawable(GameSdkR.drawable.zzz_notice_cross_pressed));
        drawable.addState(new int[] {}, Utils.getDrawable(GameSdkR.drawable.zzz_notice_cross_normal));
        return drawable;
    }

    private View getEmptyView() {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                Utils.getDimen(GameSdkR.dimen.zzz_shack_view_close_btn_size),
                Utils.getDimen(GameSdkR.dimen.zzz_shack_view_close_btn_size));
        // Empty view the same size as the close button; it only adds space below the button.
        final View close = new View(mActivity);
        close.setLayoutParams(params);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = Utils.getDimen(GameSdkR.dimen.zzz_shack_view_margin_top);
        return close;
    }
}
