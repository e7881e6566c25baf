/*
 * Builds the bottom area of the real-name form. A commit button and a hidden progress row share
 * the bottom edge, and an agreement row (checkbox, label and clickable agreement text) sits at the
 * top-left. Tapping commit, when the agreement is accepted and
 * RealNameManager.checkCommitContent() returns true, swaps the button for the spinning progress
 * row and posts a CommitRealNameInfoTask to ThreadPoolUtil with the name and id read from the
 * manager. updateButtonText reverses that swap and relabels the button. Toggling the checkbox
 * flips a static agreement flag and restyles and enables or disables the button to match.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

@SuppressLint("ResourceAsColor")
public class CommitBottomView extends RelativeLayout {
    /**
     * Fixed id given to the progress image, so the progress text can be placed RIGHT_OF it inside
     * mProgressLayout.
     */
    private static final int PROGRESS_ID = 11;
    /**
     * Static, so the agreement choice is shared by every instance and outlives any single view. It
     * starts as accepted, which matches the agree drawable set on the checkbox at construction.
     */
    private static boolean mIsAgreed = true;
    private ImageView mAgreeCheckBox;
    private Button mCommitButton;
    private RelativeLayout mProgressLayout;
    private RotateAnimation mAnimation;
    private ImageView mProgressView;

    public CommitBottomView(Context context) {
        super(context);
        // Children are added in this order. The button and the progress row both align to the
        // parent bottom and are never visible at the same time. The agreement row has no vertical
        // rule and stays at the top.
        addCommitButton(context);
        addProgressView(context);
        addAgreementView(context);
    }

    private void addCommitButton(final Context context) {
        mCommitButton = new Button(context);
        mCommitButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        mCommitButton.setText(GameSdkR.string.zzz_realname_commit);
        mCommitButton.setBackgroundDrawable(creatCommitButtonBgDrawable(context));
        mCommitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_text_size));
        mCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameManager manager = RealNameManager.getInstance();
                // The flag is checked here as well as through setClickable, so a false agreement
                // flag always blocks the commit. Nothing changes on screen unless
                // checkCommitContent() also returns true.
                if (mIsAgreed && manager.checkCommitContent()) {
                    // Guarded because mAnimation is whatever animation the progress view carried,
                    // cast without a null check.
                    if (mProgressLayout != null && mAnimation != null) {
                        mProgressLayout.setVisibility(View.VISIBLE);
                        mAnimation.startNow();
                    }
                    // Hiding the button stops a second tap from posting another task until
                    // updateButtonText brings it back.
                    mCommitButton.setVisibility(View.GONE);
                    String commitName = manager.getCommitName();
                    String commitId = manager.getCommitId();
                    // The name and id are read on the click thread and passed in as Strings, so
                    // the pooled task works with the values as they were at the tap.
                    ThreadPoolUtil.post(new CommitRealNameInfoTask(commitName, commitId));
                }
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_horizon);
        params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_horizon);
        addView(mCommitButton, params);
    }

    /**
     * The pressed state is added first because StateListDrawable uses the first matching state
     * set. The empty set matches every state and acts as the default.
     */
    private Drawable creatCommitButtonBgDrawable(Context context) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, Utils.getDrawable(GameSdkR.drawable.zzz_realname_tips_auth_pressed));
        stateListDrawable.addState(new int[0], Utils.getDrawable(GameSdkR.drawable.zzz_realname_tips_auth_normal));
        return stateListDrawable;
    }

    private void addAgreementView(final Context context) {
        RelativeLayout agreementView = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                Utils.getDimen(GameSdkR.dimen.zzz_realname_agree_checkbox_size));
        // Only a left margin and a height equal to the checkbox size are set, with no vertical
        // rule, so this row sits at the top-left of the layout.
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_horizon);

        mAgreeCheckBox = new ImageView(context);
        mAgreeCheckBox.setImageDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_realname_commit_agree));
        mAgreeCheckBox.setScaleType(ImageView.ScaleType.FIT_XY);
        mAgreeCheckBox.setId(GameSdkR.id.realname_commit_checkbox);
        mAgreeCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the shared static flag, so other instances see the change as well, but
                // only this view is restyled.
                mIsAgreed = !mIsAgreed;
                updateCommitButton(context);
            }
        });

        RelativeLayout.LayoutParams agreeCheckBoParams = new RelativeLayout.LayoutParams(
                Utils.getDimen(GameSdkR.dimen.zzz_realname_agree_checkbox_size),
                Utils.getDimen(GameSdkR.dimen.zzz_realname_agree_checkbox_size));
        agreeCheckBoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        agreeCheckBoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        agreementView.addView(mAgreeCheckBox, agreeCheckBoParams);

        TextView agree = new TextView(context);
        agree.setText(GameSdkR.string.zzz_realname_agree);
        agree.setTextColor(Utils.getColor(GameSdkR.color.zzz_realname_agree_color));
        agree.setId(GameSdkR.id.realname_commit_agree);
        agree.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_agree_text_size));

        RelativeLayout.LayoutParams agreeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Depends on the checkbox id set above. The label, and then the agreement text, are
        // chained to the right of each other through these ids.
        agreeParams.addRule(RelativeLayout.RIGHT_OF, GameSdkR.id.realname_commit_checkbox);
        agreeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        agreeParams.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_agree_margin_checkbox);
        agreementView.addView(agree, agreeParams);

        TextView agreement = new TextView(context);
        agreement.setText(GameSdkR.string.zzz_realname_deal);
        agreement.setTextColor(Utils.getColor(GameSdkR.color.zzz_realname_agreement_color));
        agreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_agree_text_size));
        agreement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://portal.example/Client/About/auth"));
                // NEW_TASK is required because context need not be an Activity, and starting an
                // activity from a non-Activity context without this flag fails.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        RelativeLayout.LayoutParams agreementParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        agreementParams.addRule(RelativeLayout.RIGHT_OF, GameSdkR.id.realname_commit_agree);
        agreementParams.addRule(RelativeLayout.CENTER_VERTICAL);
        agreementView.addView(agreement, agreementParams);
        addView(agreementView, params);
    }

    private void addProgressView(Context context) {
        mProgressLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_progress_margin_left);

        mProgressView = Utils.getProgressView(context);
        // Reuses the animation already attached to the progress image. The cast assumes it is a
        // RotateAnimation, and the null checks before each use cover a view that has no animation.
        mAnimation = (RotateAnimation) mProgressView.getAnimation();
        mProgressView.setId(PROGRESS_ID);
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_height),
                Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_height));
        mProgressLayout.addView(mProgressView, progressBarParams);

        TextView textView = new TextView(context);
        textView.setText(GameSdkR.string.zzz_realname_committing);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(Utils.getColor(GameSdkR.color.zzz_activation_code_show_txt_color_default));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_activation_code_copy_text_view_text_size));
        RelativeLayout.LayoutParams progressTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        progressTextParams.addRule(RelativeLayout.RIGHT_OF, PROGRESS_ID);
        progressTextParams.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_id_margin_left);
        mProgressLayout.addView(textView, progressTextParams);

        // Hidden until a commit starts; until then the commit button occupies the same bottom
        // slot.
        mProgressLayout.setVisibility(View.GONE);
        addView(mProgressLayout, params);
    }

    /**
     * When disagreed, the button gets a different background and is made unclickable. Agreeing
     * again restores a fresh pressed/normal state drawable and makes it clickable.
     */
    private void updateCommitButton(final Context context) {
        if (mIsAgreed) {
            mAgreeCheckBox.setImageDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_realname_commit_agree));
            mCommitButton.setBackgroundDrawable(creatCommitButtonBgDrawable(context));
            mCommitButton.setClickable(true);
        } else {
            mAgreeCheckBox.setImageDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_realname_commit_disagree));
            mCommitButton.setBackgroundDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_realname_tips_delay_normal));
            mCommitButton.setClickable(false);
        }
    }

    /**
     * Undoes the swap made by the commit tap: stops the spinner, hides the progress row and shows
     * the button again, labelled with the zzz_realname_recommit string.
     */
    public void updateButtonText() {
        if (mProgressLayout != null && mAnimation != null) {
            mProgressLayout.setVisibility(View.GONE);
            mAnimation.cancel();
        }
        mCommitButton.setVisibility(View.VISIBLE);
        mCommitButton.setText(GameSdkR.string.zzz_realname_recommit);
    }
}
