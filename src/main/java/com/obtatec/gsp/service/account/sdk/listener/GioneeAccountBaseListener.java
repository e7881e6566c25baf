package com.obtatec.gsp.service.account.sdk.listener;

/**
 * The account SDK's base listener with the error callback every GSP listener has.
 */
public interface GioneeAccountBaseListener extends com.obtatec.account.sdk.itf.listener.GioneeAccountBaseListener {
    /**
     * Every listener here inherits this, so each one gets failures through it.
     */
    void onError(Exception e);
}
