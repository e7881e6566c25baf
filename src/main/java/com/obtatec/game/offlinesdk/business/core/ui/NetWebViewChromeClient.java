package com.obtatec.game.offlinesdk.business.core.ui;

import android.webkit.WebChromeClient;

/**
 * 网络WebView的浏览器事件处理，使用WebChromeClient的默认行为
 */
public class NetWebViewChromeClient extends WebChromeClient {
}
