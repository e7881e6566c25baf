/*
 * Dialog shown to a logged-in player before verification: a web view with the server tip text
 * above a row of buttons. The constructor stores the tip data and the force flag, and the flag
 * decides which buttons TipsBottomView adds. The body is a RelativeLayout holding the web view and
 * the bottom view. onCreate passes the stored data to the web view after calling super.onCreate.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

public class RealNameTipsDialog extends AbstractRealNameDialog {
    private TipsWebView mTipsWebView;
    private String mData;

    public RealNameTipsDialog(Activity activity, String data, boolean isForce) {
        super(activity);
        // mIsForce is an inherited field. Setting it here, before any view is built, lets
        // getTipsBottomView read it.
        mIsForce = isForce;
        mData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setViewsData uses mTipsWebView, which only getTipsContentView assigns, so it fails if
        // the content body has not been built yet.
        setViewsData(mData);
    }
    @Override
    protected void setTitleBackground(View view) {
        view.setBackgroundDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_realname_title_bg));
    }

    @Override
    protected View getContentBody() {
        // The body and the web view use the same height dimension. The bottom view is added after
        // the web view and aligned to the parent bottom, so it is drawn over the lower part of the
        // web view.
        RelativeLayout bodyView = new RelativeLayout(mActivity);
		bodyView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_content_height)));
        bodyView.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_white));

        bodyView.addView(getTipsContentView());
        bodyView.addView(getTipsBottomView());
        return bodyView;
    }

    private View getTipsContentView() {
        mTipsWebView = new TipsWebView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_content_height));
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_content_margin_horizon);
        params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_content_margin_horizon);
        params.topMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_content_margin_top);
        mTipsWebView.setLayoutParams(params);
        return mTipsWebView;
    }

    private View getTipsBottomView() {
        // Passing this dialog lets the delay button dismiss it.
        TipsBottomView view = new TipsBottomView(mActivity, mIsForce, this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_bottom_margin_bottom);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * data is the server's contentTip string, which TipsWebView.setData decodes as Base64.
     */
    private void setViewsData(String data) {
        mTipsWebView.setData(data);
    }
}
