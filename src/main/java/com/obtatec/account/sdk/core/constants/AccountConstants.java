/*
 * Builds every endpoint address by appending a path to one base, so changing HOST moves all
 * requests at once. The strings are compile-time constants, so other classes keep the values they
 * were compiled with until they are rebuilt.
 */
package com.obtatec.account.sdk.core.constants;

/**
 * Addresses of the account server.
 */
public class AccountConstants {

    /**
     * HOST is private, so other classes reach the server only through the full addresses in URL.
     * Every address inherits its HTTPS scheme.
     */
    private static final String HOST = "https://passport.account.example";

    /**
     * Paths are grouped by feature: sign-in, tokens, password, registration, mobile and
     * third-party binding, profile, portrait and statistics. The nested class is static, so the
     * constants are read as AccountConstants.URL.NAME without an instance.
     */
    public static class URL {
        public static final String LOGIN_URL = HOST + "/api/login";
        public static final String GSP_LOGIN_URL = HOST + "/api/gsp/login";
        public static final String GSP_AUTO_LOGIN_URL = HOST + "/api/gsp/autologin";
        public static final String HTTP_GET_TOKEN_URL = HOST + "/api/token";
        public static final String REFRESH_ACCOUNT_INFO = HOST + "/api/account/refresh";
        public static final String REFRESH_GVC_URL = HOST + "/api/gvc/refresh";
        public static final String MOTIFY_PASSWORD_URL = HOST + "/api/password/modify";
        public static final String RESET_READY_URL = HOST + "/api/password/reset/ready";
        public static final String RESET_URL = HOST + "/api/password/reset";
        public static final String SECURITY_SETTING_URL = HOST + "/api/security";
        public static final String GET_SMS_REGISTER_TEL_URL = HOST + "/api/register/sms";
        public static final String PREPARE_REGISTER_URL = HOST + "/api/register/prepare";
        public static final String GET_REGISTER_RESULT_URL = HOST + "/api/register/result";
        public static final String REGISTER_URL = HOST + "/api/register";
        public static final String GET_SMS_IDENTIFY_CODE_URL = HOST + "/api/sms/code";
        public static final String BIND_MOBILE_URL = HOST + "/api/mobile/bind";
        public static final String CHANGEMOBILENOREAD_URL = HOST + "/api/mobile/change";
        public static final String BIND_SNS_URL = HOST + "/api/sns/bind";
        public static final String UNBIND_SNS_URL = HOST + "/api/sns/unbind";
        public static final String SNS_LOGIN_URL = HOST + "/api/sns/login";
        public static final String VERIFICATION_URL = HOST + "/api/verify";
        public static final String GET_ACCESS_TOKEN = HOST + "/api/sns/token";
        public static final String GET_BAIDU_ACCESS_TOKEN = HOST + "/api/pcs/token";
        public static final String GET_USER_PROFILE_URL = HOST + "/api/profile/get";
        public static final String SET_USERPROPERTIES_URL = HOST + "/api/profile/set";
        public static final String GET_PORTRAIT_URL = HOST + "/api/portrait/get";
        public static final String UPLOAD_PORTRAIT_URL = HOST + "/api/portrait/upload";
        public static final String UPLOAD_STATISTICS_DATA = HOST + "/api/stat/upload";
        /**
         * Unlike the others, which sit under /api, this address points to a path under /web.
         */
        public static final String FORGET_PASSWORD_WEB = HOST + "/web/password/forget";
    }
}
