package com.obtatec.account.sdk.core;

/**
 * Login state of the account held by GNAccountSDKApplication.
 */
public enum AccountStatus {
    /**
     * Reordering these constants changes their ordinal() values and compareTo order.
     */
    UNLOGIN, LOGINING, LOGIN
}
