/*
 * Builds the button row of the real-name tips dialog. The "auth now" control is always added and
 * opens the input dialog through RealNameManager. The "delay" button is added only when
 * verification is not forced, and it just dismisses the dialog. When not forced, both controls
 * share one size, with delay on the left and auth on the right, each inset by the same horizontal
 * margin. When forced, auth is centred with the single-button width. Both backgrounds are
 * StateListDrawables that switch images when pressed.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

public class TipsBottomView extends RelativeLayout {
    private AbstractRealNameDialog mDialog;
    private boolean mIsForce;

    public TipsBottomView(Context context, boolean isForce, AbstractRealNameDialog dialog) {
        super(context);
        mDialog = dialog;
        mIsForce = isForce;
        // Adding auth first does not affect placement, because each view's position comes from its
        // own layout rules.
        addAuthButton(context);
        if (!mIsForce) {
            addDelayButton(context);
        }
    }

    private void addDelayButton(Context context) {
        Button delayButton = new Button(context);
        delayButton.setBackgroundDrawable(creatDelayButtonBgDrawable(context));
        delayButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        delayButton.setText(GameSdkR.string.zzz_realname_auth_delay);
        delayButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_text_size));
        delayButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only closes the tips dialog; it starts neither a login nor a verification.
                mDialog.dismiss();
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_width),
                Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_margin_horizon);
        addView(delayButton, params);
    }

    /**
     * A StateListDrawable uses the first entry whose states match, so the pressed entry must come
     * before the empty-state entry. Reversed, the empty set would match every state and the
     * pressed image would never appear.
     */
    private Drawable creatDelayButtonBgDrawable(Context context) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, Utils
                .getDrawable(GameSdkR.drawable.zzz_realname_tips_delay_pressed));
        stateListDrawable.addState(new int[] { }, Utils.getDrawable(GameSdkR.drawable.zzz_realname_tips_delay_normal));

        return stateListDrawable;
    }

    private Drawable creatAuthButtonBgDrawable(Context context) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, Utils
                .getDrawable(GameSdkR.drawable.zzz_realname_tips_auth_pressed));
        stateListDrawable.addState(new int[] { }, Utils.getDrawable(GameSdkR.drawable.zzz_realname_tips_auth_normal));

        return stateListDrawable;
    }

    /**
     * A TextView is used with centred gravity, while the delay control is a Button; both get the
     * same text size and colour.
     */
    private void addAuthButton(Context context) {
        TextView authButton = new TextView(context);
        authButton.setBackgroundDrawable(creatAuthButtonBgDrawable(context));
        authButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        authButton.setText(GameSdkR.string.zzz_realname_auth_now);
        authButton.setGravity(Gravity.CENTER);
        authButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_text_size));
        authButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The manager dismisses the current dialog, which is this tips dialog when it was
                // shown through showRealNameTipsDialog, before opening the input dialog.
                RealNameManager.getInstance().showRealNameInputDialog();
            }
        });

        // Starts at the shared two-button size; the forced branch below widens it.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_width),
                Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_height));

        // a forced check shows only this button, centred and wider
        if (mIsForce) {
            param.width = Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_width_single);
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            // Mirrors the delay button: right edge here, left edge there, with the same margin
            // dimension.
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            param.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_margin_horizon);
        }

        addView(authButton, param);
    }

}
