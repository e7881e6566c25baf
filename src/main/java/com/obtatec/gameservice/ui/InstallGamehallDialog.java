/*
 * Builds the whole dialog in code, with no layout file: a vertical LinearLayout holds a
 * FrameLayout title bar, then the tips text, then a full-width button. The title bar has a
 * centered title and a close icon in its top-right corner. Sizes, colors and images come from
 * CommonR resources through Utils. Both click handlers read their listener field when the click
 * happens, so the setters work whether they are called before or after show().
 */
package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gameservice.utils.CommonR;
import com.obtatec.gameservice.utils.Utils;

/**
 * Asks to install the game hall: a title with a close icon, the install tips and one button. The
 * close icon and the button each call their listener and close the dialog.
 */
public class InstallGamehallDialog extends Dialog {
    private TextView mTitleView;
    private ImageView mCloseView;
    private Button mPositiveButton;
    /**
     * Null until setCloseIconButtonListener is called, and the close icon still dismisses the
     * dialog without it.
     */
    private View.OnClickListener mCloseListener;
    private View.OnClickListener mPositiveListener;

    public InstallGamehallDialog(Activity activity) {
        super(activity, CommonR.style.zzz_quit_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is built in the constructor, so mTitleView and mPositiveButton exist before any
        // setter can reach them.
        setContentView(createView(activity));
    }

    private View createView(Activity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(CommonR.drawable.zzz_float_upgrade_background);

        // A FrameLayout lets the close icon sit over the corner of the title bar while the title
        // stays centered across its full width.
        FrameLayout titleBar = new FrameLayout(activity);
        mTitleView = new TextView(activity);
        mTitleView.setTextColor(Utils.getColor(CommonR.color.zzz_float_upgrade_dialog_title_text_color));
        // getDimenPx already gives pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling
        // it a second time as sp.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimenPx(CommonR.dimen.zzz_float_dialog_title_text_view_size));
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleParams.topMargin = Utils.getDimenPx(CommonR.dimen.zzz_float_upgrade_bg_title_margin_top);
        titleParams.bottomMargin = Utils.getDimenPx(CommonR.dimen.zzz_float_upgrade_bg_title_margin_bottom);
        titleBar.addView(mTitleView, titleParams);
        mCloseView = new ImageView(activity);
        mCloseView.setImageDrawable(createStateDrawable(CommonR.drawable.zzz_float_dialog_close_normal,
                CommonR.drawable.zzz_float_dialog_close_press));
        int iconSize = Utils.getDimenPx(CommonR.dimen.zzz_float_upgrade_dialog_close_icon_size);
        // A square icon of the same dimen on both sides, anchored by gravity to the top right of
        // the title bar.
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.RIGHT | Gravity.TOP);
        closeParams.topMargin = Utils.getDimenPx(CommonR.dimen.zzz_float_upgrade_bg_close_button_margin_top);
        closeParams.rightMargin = Utils.getDimenPx(CommonR.dimen.zzz_float_upgrade_bg_close_button_margin_right);
        titleBar.addView(mCloseView, closeParams);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloseListener != null) {
                    mCloseListener.onClick(v);
                }
                // dismiss runs after the listener, so the listener still sees the dialog showing.
                dismiss();
            }
        });
        root.addView(titleBar);

        TextView contentView = new TextView(activity);
        // The tips text is fixed here, and no setter changes it.
        contentView.setText(CommonR.string.zzz_install_gamehall_tips);
        contentView.setTextColor(Utils.getColor(CommonR.color.zzz_float_quit_dialog_content_text_color));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimenPx(CommonR.dimen.zzz_float_upgrade_dialog_content_text_size));
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.leftMargin = Utils.getDimenPx(CommonR.dimen.zzz_float_upgrade_dialog_content_margin_left);
        contentParams.rightMargin = Utils.getDimenPx(CommonR.dimen.zzz_float_upgrade_dialog_content_margin_right);
        root.addView(contentView, contentParams);

        mPositiveButton = new Button(activity);
        mPositiveButton.setTextColor(Utils.getColor(CommonR.color.zzz_white));
        mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimenPx(CommonR.dimen.zzz_float_upgrade_dialog_button_text_size));
        mPositiveButton.setBackgroundDrawable(createStateDrawable(CommonR.drawable.zzz_float_button_green_normal,
                CommonR.drawable.zzz_float_button_green_press));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.getDimenPx(CommonR.dimen.zzz_float_quit_dialog_button_height));
        buttonParams.topMargin = Utils.getDimenPx(CommonR.dimen.zzz_float_upgrade_dialog_bottom_border_margin_top);
        root.addView(mPositiveButton, buttonParams);
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v);
                }
                dismiss();
            }
        });
        return root;
    }

    /**
     * Order matters: a StateListDrawable uses the first state set that matches, and the empty set
     * matches every state. The pressed entry must therefore come first, or it would never show.
     */
    private static Drawable createStateDrawable(int normalId, int pressedId) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_pressed}, Utils.getDrawable(pressedId));
        drawable.addState(new int[] {}, Utils.getDrawable(normalId));
        return drawable;
    }

    @Override
    public void setTitle(int titleId) {
        // Only the resource-id form is overridden; setTitle(CharSequence) still goes to the
        // Dialog's window title, which FEATURE_NO_TITLE hides.
        mTitleView.setText(titleId);
    }

    public void setCloseIconButtonListener(View.OnClickListener listener) {
        mCloseListener = listener;
    }

    /**
     * Sets the text and the listener together. Until this is called the button has no text, yet a
     * click on it still closes the dialog.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        mPositiveButton.setText(text);
        mPositiveListener = listener;
    }
}
