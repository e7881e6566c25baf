/*
 * Verifies TLS hostnames by handing every check to the platform's default HttpsURLConnection
 * verifier, adding no rule of its own.
 */
package com.obtatec.gameservice.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
