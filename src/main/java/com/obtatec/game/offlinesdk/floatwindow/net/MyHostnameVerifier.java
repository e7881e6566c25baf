/*
 * Hostname check that passes each hostname and SSL session to the default HttpsURLConnection
 * verifier and returns its answer unchanged.
 */
package com.obtatec.game.offlinesdk.floatwindow.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier  {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
