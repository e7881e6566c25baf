package com.obtatec.account.sdk.core;

/**
 * Values sent under the "notifycation_type" extra of the account notifications.
 */
public class NotifycationType {
    /**
     * These numbers travel in intent extras, so receivers compare against these exact values.
     */
    public static final int LOGIN_SUCESS = 1;
    public static final int REGISTER_MAIN_ACCOUNT_SUCESS = 2;
}
