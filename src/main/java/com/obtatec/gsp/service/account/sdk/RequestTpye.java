/*
 * Declares exactly two constants, Login and upgrade, in that order.
 */
package com.obtatec.gsp.service.account.sdk;

/**
 * 账号请求类型，用于保存各请求的回调
 */
public enum RequestTpye {
    Login,
    upgrade
}
