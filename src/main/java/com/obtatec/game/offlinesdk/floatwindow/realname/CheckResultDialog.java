/*
 * Shows the success result of a real-name check and closes itself after a three-second countdown
 * displayed on its confirm button. show() writes the first label and schedules mCountDownRunnable.
 * The runnable relabels the button once a second through GameSdkApplication until mPostTime
 * reaches SECOND_3, then dismisses. The confirm button, like the inherited close image, dismisses
 * at once, and it also removes the pending tick.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

class CheckResultDialog extends AbstractRealNameDialog {
    private static final int SECOND_3 = 3;
    private Button mConfirmButton;
    /**
     * Counts the ticks already shown. show() raises it to 1 and each run of the runnable adds 1,
     * and the dismiss check compares it with SECOND_3.
     */
    private int mPostTime = 0;
    /**
     * Trace from show(): label 3, mPostTime 1; after 1 s label 2, mPostTime 2; after 2 s label 1,
     * mPostTime 3; after 3 s the check 3 <= 3 holds and the dialog dismisses. If the dialog was
     * closed earlier, isShowing() is false and the chain stops without rescheduling.
     */
    private Runnable mCountDownRunnable = new Runnable() {

        @Override
        public void run() {
            if (isShowing()) {
                if (SECOND_3 <= mPostTime) {
                    dismiss();
                } else {
                    mConfirmButton.setText(String.format(Utils.getString(GameSdkR.string.zzz_realname_start_game), SECOND_3 - mPostTime));
                    mPostTime++;
                    GameSdkApplication.getInstance().postDelayed(mCountDownRunnable, 1000);
                }
            }
        }
    };

    public CheckResultDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void setTitleBackground(View titleView) {
        titleView.setBackgroundDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_realname_sucess_title_bg));
    }

    @Override
    protected View getContentBody() {
        RelativeLayout bodyView = new RelativeLayout(mActivity);
        // The body height comes from a dimen. The result text is placed from the top by margins
        // and the button is aligned to the bottom, so both sit inside this fixed space.
        bodyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getDimen(GameSdkR.dimen.zzz_real_name_check_loading_body_height)));
        bodyView.addView(createResultTextView());
        bodyView.addView(createConfirmButton());
        bodyView.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_white));
        return bodyView;
    }

    private View createConfirmButton() {
        mConfirmButton = new Button(mActivity);
        mConfirmButton.setBackgroundDrawable(Utils.createBgDrawableByNinePatch(mActivity, GameSdkR.drawable.zzz_realname_tips_auth_normal, GameSdkR.drawable.zzz_realname_tips_auth_pressed));
        mConfirmButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        mConfirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_text_size));
        RelativeLayout.LayoutParams buttonParams = createButtonParams();
        mConfirmButton.setLayoutParams(buttonParams);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing the callback cancels a pending tick. Even without it, that tick would
                // see isShowing() as false and would not reschedule.
                dismiss();
                GameSdkApplication.getInstance().removeCallbacks(mCountDownRunnable);
            }
        });
        return mConfirmButton;
    }

    private RelativeLayout.LayoutParams createButtonParams() {
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_height));
        buttonParams.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_horizon);
        buttonParams.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_horizon);
        buttonParams.bottomMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_bottom);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return buttonParams;
    }


    private TextView createResultTextView() {
        TextView resultTextView = new TextView(mActivity);
        RelativeLayout.LayoutParams loadingTextParams = createResultViewParams();
        resultTextView.setLayoutParams(loadingTextParams);
        resultTextView.setText(GameSdkR.string.zzz_check_success);
        resultTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_real_name_dialog_check_result_text_size));
        resultTextView.setTextColor(Utils.getColor(GameSdkR.color.zzz_check_information_text_color));
        return resultTextView;
    }

    private RelativeLayout.LayoutParams createResultViewParams() {
        RelativeLayout.LayoutParams loadingTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadingTextParams.topMargin = Utils.getDimen(GameSdkR.dimen.zzz_real_name_dialog_check_result_margin_top);
        loadingTextParams.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_real_name_dialog_check_result_margin_left);
        return loadingTextParams;
    }

    @Override
    public void show() {
        // On the first show, super.show() triggers onCreate, which builds mConfirmButton through
        // getContentBody. The label can therefore only be set after this call; setting it earlier
        // would use a null button.
        super.show();
        // Shows the starting value SECOND_3 and counts it as the first tick, so the runnable's
        // first run shows 2.
        mConfirmButton.setText(String.format(Utils.getString(GameSdkR.string.zzz_realname_start_game), SECOND_3));
        mPostTime++;
        GameSdkApplication.getInstance().postDelayed(mCountDownRunnable, 1000);
    }
}
