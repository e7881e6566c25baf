/*
 * Plain holder that pairs a URL with its string parameters in public fields.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import java.util.HashMap;

public class MultiUrlBeanData {
    public String mUrl;
    public HashMap<String, String> mParams;

    public MultiUrlBeanData(String url, HashMap<String, String> params) {
        mUrl = url;
        mParams = params;
    }
}
