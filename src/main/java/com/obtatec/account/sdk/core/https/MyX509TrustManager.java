/*
 * Delegates every X509 check to the first X509TrustManager that the default TrustManagerFactory
 * gives for the platform's default key store, so client and server chains are judged as the system
 * judges them.
 */
package com.obtatec.account.sdk.core.https;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks server certificates with the platform's default trust store.
 */
public class MyX509TrustManager implements X509TrustManager {

    /**
     * Set once in the constructor and after that only read by the three checks.
     */
    private X509TrustManager mDefault;

    public MyX509TrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    mDefault = (X509TrustManager) tm;
                    break;
                }
            }
        } catch (Exception e) {
            // A failure is only printed, and construction still completes.
            e.printStackTrace();
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        mDefault.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        mDefault.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return mDefault.getAcceptedIssuers();
    }
}
