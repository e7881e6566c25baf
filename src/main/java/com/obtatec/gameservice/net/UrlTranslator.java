/*
 * Rewrites production hosts in a URL to their test hosts when Utils.isTestEnv() reports a test
 * environment; otherwise the URL comes back unchanged.
 */
package com.obtatec.gameservice.net;

import com.obtatec.gameservice.utils.Utils;

/**
 * @desc 将url地址转换成自己测试所用的地址
 */
public class UrlTranslator {
    private static final String FORUM_TEST_URL = "t-forum.vendor.example";

    private static final String FORUM_PRODUCT_URL = "forum.vendor.example";

    private static final String GAME_PRODUCT_URL = "game.vendor.example";

    private static final String GAME_TEST_URL = "t-game.vendor.example";

    private static final String SDK_PRODUCT_URL = "sdk.game.vendor.example";

    private static final String SDK_TEST_URL = "t-sdkgame.vendor.example";

    private UrlTranslator() {

    }

    public static String translateUrl(String url) {
        return translate(url);
    }

    private static String translate(String url) {
        // The forum test host contains the forum production host, so without this guard a test URL
        // would become t-t-forum.
        if (Utils.isTestEnv() && !url.contains(FORUM_TEST_URL)) {
            if (url.contains(FORUM_PRODUCT_URL)) {
                url = url.replaceFirst(FORUM_PRODUCT_URL, FORUM_TEST_URL);
            } else if (url.contains(SDK_PRODUCT_URL)) {
                url = url.replaceFirst(SDK_PRODUCT_URL, SDK_TEST_URL);

            } else if (!url.contains(GAME_TEST_URL) && !url.contains(SDK_TEST_URL)) {
                if (url.contains(GAME_PRODUCT_URL)) {
                    url = url.replaceFirst(GAME_PRODUCT_URL, GAME_TEST_URL);
                }
            }
        }

        return url;
    }
}
