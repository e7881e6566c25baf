/*
 * Adapts a GioneeTokenListener to GetGioneeTokenTaskV2 by forwarding each LoginResultListener
 * callback unchanged to its counterpart, with success going to onComplete.
 */
package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.GioneeTokenListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;

/**
 * GetGioneeTokenTaskV2 for a GioneeTokenListener: the LoginInfo goes to onComplete.
 */
public class GetGioneeTokenTask extends GetGioneeTokenTaskV2 {

    public GetGioneeTokenTask(final GioneeTokenListener listener, Context context) {
        super(new LoginResultListener() {

            @Override
            public void onSucess(Object result) {
                // Passed on as given, not cast, unlike the status adapter, which takes out the
                // uid.
                listener.onComplete(result);
            }

            @Override
            public void onError(Object error) {
                listener.onError(error);
            }

            @Override
            public void onCancel(Object cancel) {
                listener.onCancel(cancel);
            }
        }, context);
    }

}
