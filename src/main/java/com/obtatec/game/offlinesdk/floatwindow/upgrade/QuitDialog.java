/*
 * Builds the exit-confirmation dialog in code, without XML, and turns the player's choice into a
 * callback. The constructor builds a title bar with a close icon, a text body and two side-by-side
 * buttons. onCreate attaches that view tree and wires the listeners. The body text, the positive
 * label and the positive action come from values QuitInfoManager has stored. Closing, cancelling,
 * quitting and the PlayGame action record a StatisHelper event, dismiss the dialog, then post a
 * QuitGameCallback method through GameSdkApplication.
 */
package com.obtatec.game.offlinesdk.floatwindow.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.QuitGameCallback;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowsManager;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

public class QuitDialog extends Dialog {
    /**
     * Set from the constructor's context. show and dismiss do nothing while it is null or
     * finishing. It is also the start point for the positive button's navigation.
     */
    private Activity mActivity;
    /**
     * May be null. In that case the close icon and the quit button do nothing at all, and do not
     * even dismiss the dialog.
     */
    private QuitGameCallback mCallBack;
    /**
     * Root of the view tree. It is built in the constructor but only attached in onCreate.
     */
    private LinearLayout mDialogView;
    protected TextView mNegativeButton, mPositiveButton;
    private ImageView mCloseIconButton;

    /**
     * The close icon acts like a cancel: it records the event, then resumes the game.
     */
    private View.OnClickListener mCloseButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            StatisHelper.getInstance().send("退出", "取消退出游戏");
            continuePlayGame();
        }
    };

    private View.OnClickListener mPositiveButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The type defaults to GameHallHome when nothing was stored. Only the PlayGame branch
            // dismisses the dialog and reaches the callback. The navigation branches leave the
            // dialog open, and an unknown type does nothing.
            String type = QuitInfoManager.getInstance().getQuitType();
            if ("GameHallHome".equals(type)) {
                Utils.gotoGameHall(mActivity);
            } else if ("PlayGame".equals(type)) {
                StatisHelper.getInstance().send("退出", "继续游戏");
                continuePlayGame();
            } else if ("GameDetail".equals(type)) {
                Utils.gotoGameDetailActivity(mActivity, null);
            } else if ("EventDetail".equals(type)) {
                Utils.gotoEventDetailActivity(mActivity);
            }
        }
    };

    /**
     * Quit path. The float window is torn down and the service's exit flag is set before the
     * dialog is dismissed. onQuit is posted, so it runs later instead of inside this click
     * handler.
     */
    private View.OnClickListener mNegativeButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mCallBack != null) {
                FloatWindowsManager.getInstance().dismissFloat();
                FloatWindowService.setExitTrue();
                StatisHelper.getInstance().send("退出", "退出游戏");
                dismiss();
                GameSdkApplication.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        mCallBack.onQuit();
                    }
                });
            }
        }
    };

    /**
     * Runs when the dialog is cancelled, for example by the back key. It resumes the game the same
     * way the close icon does.
     */
    private OnCancelListener mOnCancelListener = new OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            StatisHelper.getInstance().send("退出", "取消退出游戏");
            continuePlayGame();
        }
    };

    /**
     * context must be an Activity, because it is cast unchecked. The whole view tree is built
     * here, but listeners are only attached in onCreate.
     */
    public QuitDialog(Context context, QuitGameCallback callBack) {
        super(context, GameSdkR.styleable.zzz_quit_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity = (Activity) context;
        mCallBack = callBack;
        createDialogLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The decor is made transparent so that only mDialogView's own background colour shows.
        getWindow().getDecorView().setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_transparent));
        super.onCreate(savedInstanceState);
        // Width is fixed by a dimension resource, and height follows the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setContentView(mDialogView, layoutParams);
        // Because listeners are attached here, any listener set through the public setters before
        // the first show is replaced by the built-in ones.
        initListeners();
    }

    /**
     * Moves the window inside the screen, for example Gravity.BOTTOM pins it to the bottom edge.
     */
    public void setGravity(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = gravity;
        window.setAttributes(wlp);
    }

    @Override
    public void show() {
        // Skips showing over a missing or finishing activity. Repeated calls while the dialog is
        // visible are ignored.
        if (isContextInvalid()) {
            return;
        }
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Uses the same guard: once the activity is finishing, dismiss is skipped entirely.
        if (isContextInvalid()) {
            return;
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    private boolean isContextInvalid() {
        return mActivity == null || mActivity.isFinishing();
    }

    /**
     * Stacks the title bar, body text and button bar vertically over one background colour. It
     * also stores the root in mDialogView.
     */
    private View createDialogLayout() {
        mDialogView = new LinearLayout(mActivity);
        mDialogView.setOrientation(LinearLayout.VERTICAL);
        mDialogView.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_dialog_title_view_bg_color));
        mDialogView.addView(createTitleView(mActivity));
        mDialogView.addView(createContentView(mActivity));
        mDialogView.addView(createButtonView(mActivity));
        return mDialogView;
    }

    /**
     * The title bar holds only the close icon, so its fixed height comes purely from the dimension
     * resource.
     */
    private View createTitleView(Context context) {
        RelativeLayout mTitleView = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_title_view_height));
        mTitleView.setLayoutParams(layoutParams);
        mTitleView.addView(createCloseIcon(context));

        return mTitleView;
    }

    private View createContentView(Context context) {
        LinearLayout mContentView = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        mContentView.setOrientation(LinearLayout.HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setLayoutParams(params);
        mContentView.addView(createContentTextView(context));
        return mContentView;
    }

    /**
     * The text is read once, at construction. A later QuitInfoManager update only shows in a newly
     * created dialog.
     */
    private View createContentTextView(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_content_margin_left);
        params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_content_margin_right);

        TextView textView = new TextView(context);
        textView.setText(QuitInfoManager.getInstance().getContentText());
        textView.setGravity(Gravity.START);
        textView.setTextColor(Utils.getColor(GameSdkR.color.zzz_quit_dialog_content_text_color));
        textView.setLayoutParams(params);

        return textView;
    }

    private View createButtonView(Context context) {

        // The negative button is built first but the positive one is added first, so the positive
        // button sits on the left. Both have width 0 and weight 1, so they split the row equally,
        // and their margins mirror each other.
        LinearLayout buttonLayout = createButtonParent(context);
        createNegativeButton(context);
        createPositiveButton(context);
        buttonLayout.addView(mPositiveButton);
        buttonLayout.addView(mNegativeButton);
        return buttonLayout;
    }

    private LinearLayout createButtonParent(Context context) {
        LinearLayout buttonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_button_bar_height));

        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        buttonLayout.setLayoutParams(params);

        return buttonLayout;
    }

    /**
     * The label comes from QuitInfoManager. The text size is given in raw pixels from a dimension
     * resource.
     */
    private void createPositiveButton(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_button_height), 1);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_positive_button_margin_left);
        params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_button_general_padding);

        mPositiveButton = new TextView(context);
        mPositiveButton.setLayoutParams(params);
        mPositiveButton.setGravity(Gravity.CENTER);
        mPositiveButton.setText(QuitInfoManager.getInstance().getPositiveButtonText());
        mPositiveButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        mPositiveButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_float_quit_dialog_content_text_size));
        mPositiveButton.setBackgroundDrawable(createPositiveBtnDrawable());
        mPositiveButton.setVisibility(View.VISIBLE);
    }

    private void createNegativeButton(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_button_height), 1);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_button_general_padding);
        params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_positive_button_margin_left);

        mNegativeButton = new TextView(context);
        mNegativeButton.setLayoutParams(params);
        mNegativeButton.setGravity(Gravity.CENTER);
        // Uses a fixed quit label, unlike the configurable positive text.
        mNegativeButton.setText(GameSdkR.string.zzz_quit_game);
        mNegativeButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        mNegativeButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_float_quit_dialog_content_text_size));
        mNegativeButton.setBackgroundDrawable(createNegativeBtnDrawable());
        mNegativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * The pressed state is listed first because StateListDrawable picks the first matching entry.
     * The empty state set matches everything, so listing it first would hide the pressed image.
     */
    private Drawable createNegativeBtnDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
                Utils.getDrawable(GameSdkR.drawable.zzz_quit_game_press));
        stateListDrawable.addState(new int[] {}, Utils.getDrawable(GameSdkR.drawable.zzz_quit_game_normal));
        return stateListDrawable;
    }

    private Drawable createPositiveBtnDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
                Utils.getDrawable(GameSdkR.drawable.zzz_go_gamehall_press));
        stateListDrawable.addState(new int[] {}, Utils.getDrawable(GameSdkR.drawable.zzz_go_gamehall_normal));
        return stateListDrawable;
    }

    /**
     * A fixed square, centred vertically and pinned to the right edge of the title bar.
     */
    private View createCloseIcon(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_title_close_icon_size),
                Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_title_close_icon_size));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_general_margin_right);
        mCloseIconButton = new ImageView(context);
        mCloseIconButton.setLayoutParams(params);
        mCloseIconButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image is set as the background, not the source, so the scale type does not apply to
        // it.
        mCloseIconButton.setBackgroundDrawable(createCloseDrawable());
        return mCloseIconButton;
    }

    private Drawable createCloseDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
                Utils.getDrawable(GameSdkR.drawable.zzz_close_press));
        stateListDrawable.addState(new int[] {}, Utils.getDrawable(GameSdkR.drawable.zzz_close_normal));
        return stateListDrawable;
    }

    /**
     * These setters rely on views that were already created in the constructor. Listeners passed
     * in before the first show are overwritten in onCreate.
     */
    public void setCloseIconButtonListener(View.OnClickListener l) {
        mCloseIconButton.setOnClickListener(l);
    }

    public void setPositiveButtonListener(View.OnClickListener l) {
        mPositiveButton.setOnClickListener(l);
    }

    public void setNegativeButtonListener(View.OnClickListener l) {
        mNegativeButton.setOnClickListener(l);
    }

    private void initListeners() {
        setCloseIconButtonListener(mCloseButtonListener);
        setPositiveButtonListener(mPositiveButtonListener);
        setNegativeButtonListener(mNegativeButtonListener);
        setOnCancelListener(mOnCancelListener);
    }

    /**
     * Shared resume path for the close icon, a cancel and the PlayGame button: dismiss, then post
     * onCancel. Without a callback it does nothing.
     */
    private void continuePlayGame() {
        if (mCallBack != null) {
            dismiss();
            GameSdkApplication.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onCancel();
                }
            });
        }
    }
}
