/*
 * Sends a POST over HttpURLConnection and flattens the outcome into a string map that callers read
 * by keys such as responseCode, content and contentType. Both String overloads encode the body as
 * UTF-8 and hand off to the byte[] overload. That overload opens the connection, with HTTPS going
 * through getHttpsConnection, which rewrites the port. It writes either raw file bytes or a JSON
 * body, then reads the reply from the input stream on 200 or from the error stream on 401. The
 * static timeouts are shared by every instance and are read afresh at each request.
 */
package com.obtatec.account.sdk.core;

import android.text.TextUtils;

import com.obtatec.account.sdk.core.https.MyHostnameVerifier;
import com.obtatec.account.sdk.core.https.MyX509TrustManager;
import com.obtatec.account.sdk.core.utils.DataContentType;
import com.obtatec.account.sdk.core.utils.PortraitUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;

public class HttpRequest {

    /**
     * Both timeouts are in milliseconds and are static, so they apply to every HttpRequest
     * instance; each request reads the current value when it configures its connection.
     */
    private static int READ_TIMEOUT = 9950;
    private static int CONNECT_TIMEOUT = 9950;

    public static int getREAD_TIMEOUT() {
        return READ_TIMEOUT;
    }

    /**
     * Takes effect only for requests that open their connection after this call; a request already
     * in flight keeps the value it was given.
     */
    public static void setREAD_TIMEOUT(int rEAD_TIMEOUT) {
        READ_TIMEOUT = rEAD_TIMEOUT;
    }

    public static int getCONNECT_TIMEOUT() {
        return CONNECT_TIMEOUT;
    }

    public static void setCONNECT_TIMEOUT(int cONNECT_TIMEOUT) {
        CONNECT_TIMEOUT = cONNECT_TIMEOUT;
    }

    private static final String TAG = "HttpRequest";

    /**
     * String-body variant that also accepts raw file bytes; when fileData is non-null it is sent
     * instead of content, because the core method checks fileData first.
     */
    public Map<String, String> sendPostRequeset(String baseUrl, String enc, String content, Map<String, String> headerParams,
                                                String[] responseHeaders, byte[] fileData) {
        try {
            LogUtil.i(new StringBuilder().append("content=").append(content).toString());
            byte[] contentData;
            // Null and "" both map to a null body, so the core method writes no JSON body and sets
            // no JSON Content-Type.
            if(TextUtils.isEmpty(content)) {
                contentData = null;
            } else {
                contentData = content.getBytes("utf-8");
            }
            // No crypto params are passed, so an application/octet-stream reply is never decrypted
            // on this path and its map carries no content key.
            return sendPostRequeset(baseUrl,enc, contentData, headerParams,responseHeaders,null,null,fileData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An empty map means there is not even a responseCode entry; callers must handle that
            // key being absent.
            return new HashMap<String,String>();
        }
    }

    public Map<String, String> sendPostRequeset(String baseUrl, String enc, String content, Map<String, String> headerParams,
                                                String[] responseHeaders) {
        // Delegates with fileData null, so only the UTF-8 JSON body, if any, is sent.
        return sendPostRequeset(baseUrl,enc,content,headerParams,responseHeaders,null);
    }


    /**
     * Returns whatever was gathered before any exception, so a failure after the status code was
     * read still yields a map holding responseCode. Status codes other than 200 and 401 produce a
     * map with only responseCode.
     */
    public Map<String, String> sendPostRequeset(String baseUrl, String enc, byte[] contentData,
                                                Map<String, String> headerParams, String[] responseHeaders,
                                                CryptoUtilityParams cryptoUtilityParams,DataContentType dataContentType,byte[] fileData) {
        LogUtil.e(new StringBuilder().append("baseUrl=").append(baseUrl).toString());
        LogUtil.i(new StringBuilder().append("headerParams=").append(headerParams).toString());
        Map<String, String> responseInfo = new HashMap<String, String>();
        String contentType;
        String resultStr;
        URLConnection connection;
        HttpURLConnection conn;
        InputStream in;
        byte[] data;

        try {
            // The check is a plain prefix test, so only a lowercase "https" scheme takes the TLS
            // path; anything else goes through URL.openConnection.
            if (baseUrl.startsWith("https")) {
                connection = getHttpsConnection(baseUrl);
            } else {
                URL url = new URL(baseUrl);
                connection = (HttpURLConnection) url.openConnection();
            }
            conn = (HttpURLConnection) connection;
            conn.setRequestMethod("POST");
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Headers are applied in map iteration order, and a later setRequestProperty with the
            // same key replaces the earlier value.
            if (headerParams != null && !headerParams.isEmpty()) {
                for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            LogUtil.i(TAG, "send request");
            // fileData wins over contentData, and in this branch no Content-Type is set here, so
            // the caller must supply one through headerParams if the server needs it.
            if(fileData != null) {
                OutputStream out = conn.getOutputStream();
                out.write(fileData);
                out.flush();
                out.close();
            } else if(contentData != null) {
                // This runs after the headerParams loop, so it overrides any Content-Type the
                // caller passed in.
                conn.setRequestProperty("Content-Type","application/json");
                OutputStream out = conn.getOutputStream();
                out.write(contentData);
                out.flush();
                out.close();
            }
            int responseCode = conn.getResponseCode();
            LogUtil.i(TAG, new StringBuilder().append("receive response,reponseCode=").append(responseCode).toString());
            // Stored as a decimal string, e.g. 401 becomes "401", because the map holds only
            // strings.
            responseInfo.put("responseCode", responseCode+"");

            contentType = conn.getHeaderField("Content-Type");

            LogUtil.i(TAG, new StringBuilder().append("Content-Type: ").append(contentType).toString());
            // The requested response headers are copied only for 200 and 401 replies; a header the
            // server did not send is stored with a null value.
            if (conn.getResponseCode() == 200) {
                if (responseHeaders != null) {

                    for (int i = 0; i < responseHeaders.length; i++) {
                        String key = responseHeaders[i];
                        String value = conn.getHeaderField(key);
                        responseInfo.put(key, value);
                        LogUtil.i(TAG, new StringBuilder().append("responseHeaders key=").append(key).toString());
                        LogUtil.i(TAG, new StringBuilder().append("responseHeaders value=").append(value).toString());
                    }
                }

                in = conn.getInputStream();

                //输入流读入数组
                data = readInputStream(in);
                // This test is case-sensitive, unlike isJsckonData, so a Content-Type written in
                // upper case falls through to the other branches.
                if ((contentType != null) && !contentType.isEmpty() && contentType.contains("application/octet-stream")) {
                    if (cryptoUtilityParams != null) {
                        // The nonce, timestamp, pass key and IV must be the same values used for
                        // this request, since they are all passed to the AES decrypt step.
                        resultStr = CryptoUtility.aesDecryptString(cryptoUtilityParams.getNonce(), cryptoUtilityParams.getTs(), cryptoUtilityParams.getPassKey(),
                                cryptoUtilityParams.getIv(), data);
                        responseInfo.put("content", resultStr);
                        LogUtil.i(TAG, new StringBuilder().append("content=").append(resultStr).toString());
                    } else {
                        LogUtil.i(TAG, "cryptoUtilityParams is null");
                    }
                } else {
                    // JSON bodies are decoded with the caller's enc charset; an unknown charset
                    // name throws and is caught below, leaving only responseCode and any copied
                    // headers.
                    if (isJsckonData(contentType)) {
                        responseInfo.put("content", new String(data, enc));
                    } else {
                        // Any reply that is neither octet-stream nor JSON has its bytes handed to
                        // ResponseUtil.getBitmapPath, and the content key then holds a JSON object
                        // such as {"path": "..."} instead of the body.
                        String path= ResponseUtil.getBitmapPath(PortraitUtil.PHONE_POTRAIT_PATH,data);
                        JSONObject o=new JSONObject();
                        o.put("path",path);
                        responseInfo.put("content", o.toString());
                    }
                }
                // Holds the reply's Content-Type header, which may be null if the server sent
                // none.
                responseInfo.put("contentType",conn.getContentType());

                in.close();
            } else if (conn.getResponseCode() == 401) {
                // on an HTTP error the body has to be read from the error stream
                in = conn.getErrorStream();

                //输入流读入数组
                data = readInputStream(in);
                // If the 401 reply carries no body, getErrorStream yields null and reading it
                // throws, so the catch below leaves the map with only responseCode.
                responseInfo.put("content", new String(data, enc));
                responseInfo.put("WWW-Authenticate", conn.getHeaderField("WWW-Authenticate"));

                if (responseHeaders != null) {

                    for (int i = 0; i < responseHeaders.length; i++) {
                        String key = responseHeaders[i];
                        String value = conn.getHeaderField(key);
                        responseInfo.put(key, value);
                    }

                }
                responseInfo.put("contentType",conn.getContentType());
                in.close();

            }
            // Reached only when no exception was thrown earlier; on the exception path the
            // connection is left for the platform to release.
            conn.disconnect();
        } catch (Exception e) {
            // All failures, including a malformed URL, TLS setup or I/O, end up here, so callers
            // learn about them only through missing map keys.
            e.printStackTrace();
            LogUtil.e(TAG, e);
        }

        LogUtil.i(new StringBuilder().append("responseInfo=").append(responseInfo).toString());
        return responseInfo;
    }

    private boolean isJsckonData(String contentType) {
        // Case-insensitive substring match, so "Application/JSON; charset=utf-8" counts as JSON,
        // while null or "" does not.
        return !TextUtils.isEmpty(contentType) && contentType.toLowerCase().contains("application/json");
    }

    /**
     * Reads in 1024-byte chunks until read returns -1 and closes the input stream itself, so a
     * later close on the same stream is a second close.
     */
    public static byte[] readInputStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    private static URLConnection getHttpsConnection(String url) throws NoSuchAlgorithmException,
            KeyManagementException, IOException, MalformedURLException {
        // Builds a fresh TLS context for each call using the MyX509TrustManager instance, with no
        // client key managers.
        TrustManager[] tm = {new MyX509TrustManager()};

        SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null, tm, new SecureRandom());
        SSLSocketFactory ssf = sc.getSocketFactory();

        // setDefaultHostnameVerifier is process-wide, so after the first HTTPS request every
        // HttpsURLConnection in the app uses MyHostnameVerifier.
        HttpsURLConnection.setDefaultHostnameVerifier(new MyHostnameVerifier());


        URL myUrl = new URL(url);

        // production uses port 443, other environments use 6443
        URLConnection connection = new URL(myUrl.getProtocol(), myUrl.getHost(), GNAccountSDKApplication.isPRO_ENV() ? 443 : 6443, myUrl.getFile()).openConnection();

        ((HttpsURLConnection) connection).setSSLSocketFactory(ssf);

        // The port given in the caller's URL is always discarded; the host and path (getFile,
        // including the query) are kept.
        return connection;
    }

}
