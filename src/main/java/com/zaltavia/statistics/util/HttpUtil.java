/*
 * Wraps the Apache HttpClient for the SDK's requests. createHttpClient builds a client with fixed
 * timeouts, no redirects and a user agent derived from the device IMEI. executeRequest runs one
 * request on a fresh client and reports the result through an HttpCallback. Only status 200 counts
 * as success, both there and in getContent, which opens the response body and unwraps gzip when
 * the entity declares it. The request is aborted and the client shut down after the callback
 * returns, so the response must be read inside onResponse.
 */
package com.zaltavia.statistics.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

import com.zaltavia.statistics.core.callback.HttpCallback;
import com.zaltavia.statistics.crash.HttpStatusException;

public class HttpUtil {

    public static InputStream getContent(HttpResponse httpResponse)
            throws IOException {
        // A null response yields -1 from getStatusCode2, which fails the 200 check and becomes an
        // IOException.
        int httpStatusCode = HttpUtil.getStatusCode2(httpResponse);

        if (!HttpUtil.isSuccessCode(httpStatusCode)) {
            throw new IOException("error httpStatusCode = " + httpStatusCode);
        }

        HttpEntity entity = httpResponse.getEntity();
        if (entity == null) {
            throw new IOException("httpEntity is null");
        }

        InputStream in = entity.getContent();

        // A Content-Encoding containing gzip is decompressed here, so callers read plain bytes
        // either way.
        if (HttpUtil.isGzipEncoded(entity)) {
            in = new BufferedInputStream(new GZIPInputStream(in));
        }
        return in;
    }

    /** 获取一个默认的HttpClient */
    public static DefaultHttpClient createHttpClient() {
        String userAgent = CommonUtil.getUserAgent(CommonUtil.getImei());

        DefaultHttpClient httpClient = new DefaultHttpClient();

        BasicHttpParams httpParams = new BasicHttpParams();

        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams, 15000);
        HttpConnectionParams.setSocketBufferSize(httpParams, 2048);
        // With redirects off, a 3xx response reaches the caller. It is not 200, so executeRequest
        // reports it as a failure.
        HttpClientParams.setRedirecting(httpParams, false);
        HttpProtocolParams.setUserAgent(httpParams, userAgent);

        httpClient = new DefaultHttpClient(httpParams);

        return httpClient;
    }

    /**
     * 终止请求
     */
    public static void abortRequest(HttpRequestBase abortHttpRequest) {
        if (!CommonUtil.isNull(abortHttpRequest)) {
            if (!abortHttpRequest.isAborted()) {
                abortHttpRequest.abort();
            }
        }
    }

    public static void executeRequest(HttpRequestBase httpRequest,
                                      HttpCallback callback) {
        DefaultHttpClient defaultHttpClient = HttpUtil.createHttpClient();
        try {
            // Any exception from execute, timeouts included, goes to onFailure instead of leaving
            // the method. An exception thrown inside onResponse is also caught and passed to
            // onFailure.
            HttpResponse httpResponse = defaultHttpClient.execute(httpRequest);

            int httpStatusCode = HttpUtil.getStatusCode2(httpResponse);

            if (HttpUtil.isSuccessCode(httpStatusCode)) {
                callback.onResponse(httpResponse);
            } else {
                callback.onFailure(new HttpStatusException("httpStatusCode is wrong "
                        + httpStatusCode));
            }
        } catch (Exception e) {
            callback.onFailure(e);
        } finally {
            // Runs only after the callback has returned, so the entity stream cannot be read
            // later. abortRequest skips a null or already aborted request.
            HttpUtil.abortRequest(httpRequest);
            HttpUtil.closeClient(defaultHttpClient);
        }
    }

    public static void closeClient(DefaultHttpClient defaultHttpClient) {
        if (!CommonUtil.isNull(defaultHttpClient)) {
            defaultHttpClient.getConnectionManager().shutdown();
        }
    }

    public static boolean isSuccessCode(int httpStatusCode) {
        return httpStatusCode == 200;
    }

    /** 判断是否是gzip压缩 */
    private static boolean isGzipEncoded(HttpEntity httpEntity) {
        Header contentEncodingHeader = httpEntity.getContentEncoding();
        if (contentEncodingHeader != null) {
            String encoding = contentEncodingHeader.getValue();
            // This is a substring match, so any encoding value that contains gzip counts.
            if (encoding.toLowerCase(Locale.CHINESE).indexOf("gzip") != -1) {
                return true;
            }
        }
        return false;
    }

    public static byte[] readStreamBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            int i;
            // Reads one byte at a time until end of stream. Both streams are closed afterwards,
            // even on failure, so the caller must not reuse the input stream.
            while ((i = in.read()) != -1) {
                out.write(i);
            }
            out.flush();

            return out.toByteArray();
        } finally {
            CommonUtil.closeQuietly(in, out);
        }
    }

    /**
     * see {@link HttpResponse#getStatusLine()} and
     * {@link org.apache.http.StatusLine#getStatusCode()}
     *
     * @return if httpResponse is NULL, return -1;
     */
    public static int getStatusCode2(HttpResponse httpResponse) {
        if (httpResponse == null) {
            return -1;
        } else {
            return httpResponse.getStatusLine().getStatusCode();
        }
    }

    public static String getStatusHeaderValue(HttpResponse httpResponse) {
        // Returns the value of the first "status" header, or an empty string when there is none.
        // The response itself must not be null.
        Header header = httpResponse.getFirstHeader("status");

        if (header == null) {
            return "";
        } else {
            return header.getValue();
        }
    }
}
