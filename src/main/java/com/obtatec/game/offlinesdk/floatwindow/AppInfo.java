/*
 * Holds the API key and private key given to initialization; the API key also drives login.
 */
package com.obtatec.game.offlinesdk.floatwindow;

public class AppInfo {

    private String mApiKey;
    private String mPrivateKey;

    public void setApiKey(String apiKey) {
        mApiKey = apiKey;
    }

    public String getApiKey() {
        return mApiKey;
    }

    public void setPrivateKey(String privateKey) {
        mPrivateKey = privateKey;
    }

    public String getPrivateKey() {
        return mPrivateKey;
    }
}
