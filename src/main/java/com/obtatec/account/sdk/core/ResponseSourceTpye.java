package com.obtatec.account.sdk.core;

/**
 * Kind of sign-in a login response comes from.
 */
public enum ResponseSourceTpye {
    /**
     * The password, pass key and one-key register handlers all save their replies as GIONEE.
     */
    GIONEE, WEIBO, QQ
}
