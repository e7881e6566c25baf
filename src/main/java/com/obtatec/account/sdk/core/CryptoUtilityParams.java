/*
 * Holds the four strings nonce, ts, passKey and iv, set once by the constructor and afterwards
 * only read, since the class has no setters.
 */
package com.obtatec.account.sdk.core;

/**
 * The values CryptoUtility needs to decrypt an octet-stream response.
 */
public class CryptoUtilityParams {
    private String nonce;
    private String ts;
    private String passKey;
    private String iv;

    /**
     * No argument is checked, so any of them may be null.
     */
    public CryptoUtilityParams(String nonce, String ts, String passKey, String iv) {
        this.nonce = nonce;
        this.ts = ts;
        this.passKey = passKey;
        this.iv = iv;
    }

    public String getNonce() {
        return nonce;
    }

    public String getTs() {
        return ts;
    }

    public String getPassKey() {
        return passKey;
    }

    public String getIv() {
        return iv;
    }
}
