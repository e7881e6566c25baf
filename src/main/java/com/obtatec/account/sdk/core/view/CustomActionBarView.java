/*
 * A horizontal bar built in code: a back label that forwards its clicks to the given listener, a
 * title that takes the remaining width, and, through the second constructor, an optional link that
 * opens the forgot-password page.
 */
package com.obtatec.account.sdk.core.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.utils.ResourceUtil;

/**
 * Action bar of the account screens: a back button and the title, and on sign-in screens a
 * "forgot password" link.
 */
public class CustomActionBarView extends LinearLayout {

    /**
     * The label text comes from the host app's resources by name, and the listener is called on
     * each click of the back label.
     */
    public CustomActionBarView(Context context, String title, final BackOnClickListener backOnClickListener) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText(context.getString(ResourceUtil.getStringId("gn_account_back")));
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backOnClickListener.onClick();
            }
        });
        addView(back);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        // Width 0 with weight 1 lets the title fill whatever the back label leaves, so a link
        // added later sits at the right end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Takes an Activity because the link hands it to openForgetPasswordWeb; the base bar is built
     * first, so the link lands after the title.
     */
    public CustomActionBarView(final Activity context, String title, BackOnClickListener backOnClickListener,
            boolean forgetPwd, String tel) {
        this(context, title, backOnClickListener);
        if (forgetPwd) {
            TextView forget = new TextView(context);
            forget.setText(context.getString(ResourceUtil.getStringId("gn_account_forget_password")));
            forget.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GioneeCoreAccount.getInstance().openForgetPasswordWeb(context);
                }
            });
            addView(forget);
        }
    }
}
