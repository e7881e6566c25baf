/*
 * Builds a two-button confirmation dialog entirely in code. The constructor assembles a vertical
 * layout of a title row, a thin divider and a button bar, and onCreate later installs that layout
 * as the content view at a fixed width. Both buttons start hidden, and a caller reveals each one
 * by attaching its click listener through the matching setter, so a dialog with only one setter
 * called shows a single full-width button. The show and dismiss overrides check the owning
 * activity first and do nothing if it is finishing or the dialog is already in the requested
 * state.
 */
package com.obtatec.game.offlinesdk.floatwindow.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

public class MessageDialog extends Dialog {
    protected Button mPositiveButton;
    protected Button mNegativeButton;
    protected LinearLayout mDialogView;
    /**
     * Owning activity, taken from the constructor's context; show and dismiss check it before
     * touching the window.
     */
    private Activity mActivity;

    public MessageDialog(Context context) {
        super(context, GameSdkR.styleable.zzz_quit_dialog);
        // The title feature has to be removed before any content is set, which happens later in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cast requires the context to be an Activity; any other Context fails here with a
        // ClassCastException.
        mActivity = (Activity) context;
        // The layout is built eagerly so both buttons exist and the listener setters can be called
        // before the dialog is first shown.
        this.createDialogLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The decor view's background is made transparent so only the layout's own background
        // colour shows around the content.
        this.getWindow().getDecorView().setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_transparent));
        super.onCreate(savedInstanceState);
        // Width comes from a dimension resource and height wraps the title and button bar; these
        // params decide the dialog's content size.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setContentView(mDialogView, params);
    }

    /**
     * Moves the dialog's window, for example Gravity.BOTTOM docks it at the bottom edge;
     * setAttributes is what makes the window apply the change.
     */
    public void setGravity(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = gravity;
        window.setAttributes(wlp);
    }

    @Override
    public void show() {
        // Returning early avoids showing a window for an activity that is finishing, and avoids a
        // second show on a dialog that is already visible.
        if (isContextInvalid() || isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped when the activity is finishing or the dialog is not showing, so
        // repeated calls have no effect after the first.
        if (isContextInvalid() || !isShowing()) {
            return;
        }
        super.dismiss();
    }

    private boolean isContextInvalid() {
        return mActivity == null || mActivity.isFinishing();
    }

    private View createDialogLayout() {
        mDialogView = new LinearLayout(mActivity);
        mDialogView.setOrientation(LinearLayout.VERTICAL);
        mDialogView.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_dialog_title_view_bg_color));

        // Children are stacked top to bottom in this order: title row, divider, button bar.
        mDialogView.addView(this.createTitleView(mActivity));
        mDialogView.addView(this.createBorderLine(mActivity));
        mDialogView.addView(this.createButtonView(mActivity));
        return mDialogView;
    }

    private View createTitleView(Context context) {
        RelativeLayout titleView = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_title_view_height));
        titleView.setLayoutParams(layoutParams);
        titleView.addView(createTitleTextView(context));
        return titleView;
    }

    private View createTitleTextView(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView mTitleTextView = new TextView(context);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_general_margin_left);
        // Fake bold thickens the strokes of the current typeface instead of requiring a bold
        // typeface.
        mTitleTextView.getPaint().setFakeBoldText(true);
        mTitleTextView.setText(Utils.getString(GameSdkR.string.zzz_cancel_pay_tip));
        // COMPLEX_UNIT_PX uses the dimension value as raw pixels, so it is not scaled a second
        // time as sp.
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_dialog_title_text_size));
        mTitleTextView.setTextColor(Utils.getColor(GameSdkR.color.zzz_pay_gray));
        mTitleTextView.setLayoutParams(params);
        return mTitleTextView;
    }

    private View createBorderLine(Context context) {
        // An ImageView with only a background colour acts as a horizontal rule whose height is the
        // border-size dimension.
        View buttonBorder = new ImageView(context);
        buttonBorder.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_button_border_color));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.getDimen(GameSdkR.dimen.zzz_dialog_button_border_size));
        buttonBorder.setLayoutParams(params);
        return buttonBorder;
    }

    private View createButtonView(Context context) {
        LinearLayout buttonLayout = this.createButtonParent(context);
        this.createNegativeButton(context);
        this.createPositiveButton(context);

        // The negative button is added first so it sits on the left, with the positive button on
        // the right.
        buttonLayout.addView(mNegativeButton);
        buttonLayout.addView(mPositiveButton);
        return buttonLayout;
    }

    private LinearLayout createButtonParent(Context context) {
        LinearLayout buttonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_button_bar_height));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        buttonLayout.setLayoutParams(params);
        return buttonLayout;
    }

    private void createPositiveButton(Context context) {
        // Width 0 with weight 1 makes the visible buttons split the bar's width equally after
        // margins; when the other button is GONE, this one takes the whole row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_button_height), 1);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_positive_button_margin_left);
        params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_button_margin_right);
        mPositiveButton = new Button(context);
        mPositiveButton.setLayoutParams(params);
        mPositiveButton.setGravity(Gravity.CENTER);
        mPositiveButton.setText(GameSdkR.string.zzz_continue_pay);
        mPositiveButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        mPositiveButton.setBackgroundDrawable(createPayBtnDrawable());
        // Stays hidden until setPositiveButtonListener is called.
        mPositiveButton.setVisibility(View.GONE);
    }

    private void createNegativeButton(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_button_height), 1);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_button_margin_left);
        mNegativeButton = new Button(context);
        mNegativeButton.setLayoutParams(params);
        mNegativeButton.setGravity(Gravity.CENTER);
        mNegativeButton.setText(GameSdkR.string.zzz_exit_pay);
        mNegativeButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        mNegativeButton.setBackgroundDrawable(createCancelBtnDrawable());
        mNegativeButton.setVisibility(View.GONE);
    }

    private Drawable createCancelBtnDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // States are matched in the order they are added, and the empty state set matches
        // anything, so the pressed entry must come first or it would never be chosen.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, Utils.getDrawable(GameSdkR.drawable.zzz_cancel_pay_press));
        stateListDrawable.addState(new int[]{}, Utils.getDrawable(GameSdkR.drawable.zzz_cancel_pay_normal));
        return stateListDrawable;
    }

    private Drawable createPayBtnDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, Utils.getDrawable(GameSdkR.drawable.zzz_pay_press));
        stateListDrawable.addState(new int[]{}, Utils.getDrawable(GameSdkR.drawable.zzz_pay_normal));
        return stateListDrawable;
    }

    /**
     * Attaching the listener also makes the button visible; calling it again replaces the earlier
     * listener.
     */
    public void setPositiveButtonListener(View.OnClickListener onClickListener) {
        mPositiveButton.setOnClickListener(onClickListener);
        mPositiveButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButtonListener(View.OnClickListener onClickListener) {
        mNegativeButton.setOnClickListener(onClickListener);
        mNegativeButton.setVisibility(View.VISIBLE);
    }
}
