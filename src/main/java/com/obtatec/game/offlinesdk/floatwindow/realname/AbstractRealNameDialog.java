/*
 * Builds the shared frame for the real-name dialogs: a centered dialog with no title bar, whose
 * content is a vertical stack of a title bar and a body supplied by a subclass. The constructor
 * stores the Activity that every view is created from. onCreate then assembles the layout through
 * getContentView, which is where the subclass hooks setTitleBackground and getContentBody are
 * called. Back presses and outside touches are both ignored, so the close image in the title is
 * the only built-in way to dismiss.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

/**
 * 提供实名制认证的第一级抽象
 */
abstract class AbstractRealNameDialog extends Dialog {
    /**
     * Read only while the title is built during onCreate, so it must be set before the first show.
     * When true, the close image is hidden and the user cannot dismiss the dialog from the title.
     */
    public boolean mIsForce = false;
    protected Activity mActivity;
    protected ImageView mCloseImg;

    public AbstractRealNameDialog(Activity activity) {
        super(activity);
        // Window features must be requested before any content is set, which is why this runs in
        // the constructor instead of in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass hooks run here, after the subclass constructor has finished, so any fields
        // that constructor sets are ready when the hooks use them.
        super.setContentView(getContentView());
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Overriding without calling super stops the back key from cancelling the dialog. Combined
     * with setCanceledOnTouchOutside(false), this leaves the close image and any subclass buttons
     * as the only exits.
     */
    @Override
    public void onBackPressed() {
        //不处理
    }

    private View getContentView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_real_name_dialog_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout dialogView = new LinearLayout(mActivity);
        dialogView.setLayoutParams(params);
        dialogView.setOrientation(LinearLayout.VERTICAL);
        dialogView.addView(getTitleView());
        dialogView.addView(getContentBody());
        return dialogView;
    }

    private View getTitleView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_real_name_dialog_width), Utils.getDimen(GameSdkR.dimen.zzz_real_name_dialog_title_height));
        RelativeLayout titleContentView = new RelativeLayout(mActivity);
        titleContentView.setLayoutParams(params);
        titleContentView.addView(getTitleCloseView());
        setTitleBackground(titleContentView);
        return titleContentView;
    }

    /**
     * The image is kept in mCloseImg so subclasses can reach it. It sits at the right edge of the
     * title, centered vertically, and dismisses the dialog when clicked.
     */
    private View getTitleCloseView() {
        mCloseImg = new ImageView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_dialog_close_img_margin_right);
        mCloseImg.setLayoutParams(params);

        Utils.setBackground(mCloseImg, Utils.getDrawable(GameSdkR.drawable.zzz_close_normal), Utils.getDrawable(GameSdkR.drawable.zzz_close_press));
        if (mIsForce) {
            mCloseImg.setVisibility(View.GONE);
        }

        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return mCloseImg;
    }

    private void setGravity(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = gravity;
        window.setAttributes(wlp);
    }

    protected abstract View getContentBody();

    protected abstract void setTitleBackground(View titleContentView);
}
