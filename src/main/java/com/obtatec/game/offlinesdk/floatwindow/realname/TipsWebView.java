/*
 * WebView that shows the real-name tip HTML without scroll bars. Any link the page tries to open
 * is handed to an ACTION_VIEW intent instead. setData decodes the Base64 text into a UTF-8 HTML
 * string before loading it.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;

public class TipsWebView extends WebView {

    public TipsWebView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebViewClient mWebViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(u);
                intent.setData(content_url);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Returning true stops the WebView from loading the URL itself, so the tip page
                // stays in place.
                return true;
            }
        };

        setWebViewClient(mWebViewClient);
    }

    // webStr is Base64-encoded HTML
    public void setData(String webStr) {
        try {
            byte data[] = Base64.decode(webStr, Base64.DEFAULT);
            String newData = new String(data, "UTF-8");
            // The empty base URL and null history URL mean only the decoded HTML string is loaded,
            // with no page address.
            this.loadDataWithBaseURL("", newData, "text/html", "UTF-8", null);
        } catch (UnsupportedEncodingException e) {
        }
    }
}
