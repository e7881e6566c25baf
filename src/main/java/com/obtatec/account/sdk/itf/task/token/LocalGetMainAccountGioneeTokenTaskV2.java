package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.LoginResultListener;

/**
 * Same as LocalGetMainAccountGioneeTokenTask (the V2 entry points call it by this name).
 */
public class LocalGetMainAccountGioneeTokenTaskV2 extends LocalGetMainAccountGioneeTokenTask {

    /**
     * Adds no behavior, so any change to the parent also reaches the V2 entry points.
     */
    public LocalGetMainAccountGioneeTokenTaskV2(LoginResultListener listener, Context context) {
        super(listener, context);
    }

}
