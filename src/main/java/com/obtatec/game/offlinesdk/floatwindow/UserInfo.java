/*
 * Shared static account, user id and player id strings, empty by default.
 */
package com.obtatec.game.offlinesdk.floatwindow;

public class UserInfo {

    public static String sAccount = "";
    public static String sUuid = "";
    public static String sPlayerId = "";
}
