/*
 * Adapts a LoginStatusListener to the LoginResultListener of GetGioneeTokenTaskV2, reducing the
 * result to signed in with a uid or signed out.
 */
package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.LoginStatusListener;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

/**
 * GetGioneeTokenTaskV2 for a LoginStatusListener: a token means onLogin(uid), anything else
 * onLoginout.
 */
public class GetGioneeTokenLimitSucessTask extends GetGioneeTokenTaskV2 {

    public GetGioneeTokenLimitSucessTask(final LoginStatusListener listener, Context context) {
        super(new LoginResultListener() {

            @Override
            public void onSucess(Object result) {
                // Assumes the success result is a LoginInfo; any other type throws
                // ClassCastException here.
                listener.onLogin(((LoginInfo) result).getUid());
            }

            @Override
            public void onError(Object error) {
                // Errors and cancels both map to sign-out with an empty uid, so the listener
                // cannot tell them apart.
                listener.onLoginout("");
            }

            @Override
            public void onCancel(Object cancel) {
                listener.onLoginout("");
            }
        }, context);
    }

}
