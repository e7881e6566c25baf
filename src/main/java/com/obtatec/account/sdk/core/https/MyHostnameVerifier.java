package com.obtatec.account.sdk.core.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HttpRequest installs this as the process default, so it checks with the verifier that was the
 * default before it was first loaded.
 */
public class MyHostnameVerifier implements HostnameVerifier {

    /**
     * This is read once, when the class loads and before any instance can be installed as the
     * default. So verify never reaches itself.
     */
    private static final HostnameVerifier ORIGINAL = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return ORIGINAL.verify(hostname, session);
    }
}
