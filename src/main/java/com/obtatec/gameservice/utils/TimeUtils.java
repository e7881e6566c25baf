package com.obtatec.gameservice.utils;

/**
 * Time checks for cooldowns and caches, and the server id a web page asks for.
 */
public class TimeUtils {

    /**
     * True once limitMs or more have passed since lastMs; always true for a limit of 0.
     */
    public static boolean isExceedLimitTime(long lastMs, long nowMs, long limitMs) {
        return nowMs - lastMs >= limitMs;
    }

    public static String getServerId(String url) {
        return com.obtatec.game.offlinesdk.floatwindow.utils.Utils.getServerId(url);
    }
}
