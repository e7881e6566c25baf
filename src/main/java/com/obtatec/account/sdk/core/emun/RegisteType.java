package com.obtatec.account.sdk.core.emun;

/**
 * Kind of registration a command belongs to (one-key by SMS, or with a password).
 */
public enum RegisteType {
    /**
     * ONE_KEY matches the SMS steps of the one-key register handlers.
     */
    ONE_KEY, SET_PASSWORD
}
