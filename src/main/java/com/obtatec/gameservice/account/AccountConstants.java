/*
 * Shared string keys for account JSON fields plus a default VIP level. AccountManager reads the
 * login response's "account" object through these names, takes "Date" from the "api" object of the
 * time response, checks "code" in other responses, and uses "forum_token" directly as a preference
 * key.
 */
package com.obtatec.gameservice.account;

public class AccountConstants {
    public static final String ACCOUNT_CLIENT = "1";
    public static final String ACCOUNT_MODE = "mode";

    public static final String ACCOUNT_API = "api";
    public static final String ACCOUNT = "account";
    public static final String ACCOUNT_USER_ID = "user_id";
    public static final String ACCOUNT_USER_NAME = "uname";
    public static final String ACCOUNT_UUID = "uuid";

    public static final String ACCOUNT_H = "h";
    public static final String ACCOUNT_TOKEN = "token";
    public static final String ACCOUNT_NAME = "aname";
    public static final String ACCOUNT_TEL_NO = "tel_no";

    public static final String ACCOUNT_LLTIME = "lltime";
    public static final String ACCOUNT_NICK_NAME = "nickname";
    public static final String ACCOUNT_USER_ICON = "avatar";
    public static final String ACCOUNT_SEX = "sex";

    public static final String ACCOUNT_LOGIN_STATUS = "status";
    /**
     * Read from the nested "api" object and parsed as an HTTP-style date such as "Thu, 01 Jan 1970
     * 00:01:40 GMT".
     */
    public static final String ACCOUNT_SERVER_DATE = "Date";

    public static final String ACCOUNT_VIP_LEVEL = "vipLevel";
    public static final int VIP_LEVEL_DEFAULT = 1;
    public static final String ACCOUNT_FAVOR_TYPE = "favorType";
    /**
     * AccountManager treats a value of "0" as an expired login and "1" as an invalid VIP level.
     */
    public static final String ACCOUNT_CODE = "code";

    /**
     * Used as-is as the preference key in AccountManager.getForumToken.
     */
    public static final String ACCOUNT_FORUM_TOKEN = "forum_token";
}
