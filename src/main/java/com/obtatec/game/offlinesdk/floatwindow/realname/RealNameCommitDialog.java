/*
 * Real-name dialog variant in which the user types the name and ID number into native inputs
 * instead of a web page. It fills its body with a white area that holds a CommitContentView pinned
 * to the top and a CommitBottomView pinned to the bottom. Both views are kept in fields so callers
 * can read the inputs and reach the bottom view through the getters.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

public class RealNameCommitDialog extends AbstractRealNameDialog{

    private CommitContentView mCommitContentView;
    private CommitBottomView mCommitBottomView;

    public RealNameCommitDialog(Activity activity, boolean isForce) {
        super(activity);
        // Set only after super(activity) returns, so the base constructor runs before this value
        // is assigned.
        mIsForce = isForce;
    }

    @Override
    protected void setTitleBackground(View view) {
        view.setBackgroundDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_realname_title_bg));
    }

    /**
     * Body height is fixed by a dimen, and the content view and bottom view are pinned to its top
     * and bottom, so together they must fit within that height.
     */
    protected View getContentBody() {
        RelativeLayout bodyView = new RelativeLayout(mActivity);
        bodyView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_height)));
        bodyView.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_white));
        bodyView.addView(getCommitContentView());
        bodyView.addView(getCommitBottomView());
        return bodyView;
    }

    /**
     * Null until getContentBody has built the body, and each call to getContentBody replaces both
     * stored views.
     */
    public CommitContentView getCommitContentViewObj() {
        return mCommitContentView;
    }
    
    public CommitBottomView getCommitBottomViewObj() {
        return mCommitBottomView;
    }

    private View getCommitContentView() {
        mCommitContentView = new CommitContentView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_content_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The top margin plus equal left and right margins inset the form inside the white body.
        params.topMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_content_margin_top);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_content_margin_horizon);
        params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_content_margin_horizon);
        mCommitContentView.setLayoutParams(params);
        return mCommitContentView;
    }

    private View getCommitBottomView() {
        mCommitBottomView = new CommitBottomView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_bottom_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_bottom);
        mCommitBottomView.setLayoutParams(params);
        return mCommitBottomView;
    }
}
