package com.obtatec.account.sdk.core.emun;

/**
 * The way the current account signed in.
 */
public enum CurrentLoginAccount {
    /**
     * Unlike ResponseSourceTpye, this adds EMAIL and puts QQ before WEIBO.
     */
    GIONEE, QQ, WEIBO, EMAIL
}
