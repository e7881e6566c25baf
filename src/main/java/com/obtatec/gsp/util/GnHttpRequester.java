/*
 * Fetches text responses and downloads component files over HttpURLConnection. sendGet builds a
 * query URL from a parameter map and returns the body as UTF-8 text. The two download methods
 * stream the body into a caller-supplied file stream in 8 KB chunks, check for cancellation before
 * each write, and delete the target file on failure. All three go through open, which sets the
 * timeouts and rejects any status other than 200.
 */
package com.obtatec.gsp.util;

import android.app.Activity;
import android.content.Context;

import com.obtatec.gsp.GnException;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * HTTP 请求：向组件服务器发 GET 请求，下载组件 apk
 */
public class GnHttpRequester {

    /**
     * Used for both the connect and read timeouts, in milliseconds: 30 × 1000 = 30000.
     */
    private static final int TIMEOUT = 30 * 1000;

    /**
     * GET GnCommonConfig.sRequestUrl + taskTag，参数放在查询串中
     */
    public GnHttpRespons sendGet(Context context, Map<String, String> params) throws IOException {
        // The path is the base URL plus the TASK_TAG value. That entry is also repeated in the
        // query, because the loop writes every map entry. A missing tag appends the text "null".
        StringBuilder url = new StringBuilder(GnCommonConfig.sRequestUrl).append(params.get(GnCommonConfig.TASK_TAG));
        char separator = '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys and values are URL-encoded as UTF-8, in the map's iteration order; a null value
            // gives "key=" with nothing after it. For example, {a=1, b=x y} becomes ?a=1&b=x+y.
            url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
            if (entry.getValue() != null) {
                url.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            separator = '&';
        }
        HttpURLConnection connection = open(url.toString());
        try {
            GnHttpRespons gnHttpRespons = new GnHttpRespons();
            gnHttpRespons.content = new String(GnCommonUtil.readInputStream(connection.getInputStream()), "UTF-8");
            return gnHttpRespons;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * 下载组件 apk 到 fos，在对话框中显示进度
     *
     * @param listenCancelList 不为空时表示用户取消了下载
     * @param index            第几个下载的组件
     * @return 下载完成为 true；失败或取消时删除已下载的部分，返回 false
     */
    public static boolean downloadApp(Activity activity, String downloadUrl, FileOutputStream fos, File savePath,
            String appName, GnDownloadDialog gnDownloadDialog, List<Integer> listenCancelList, int index) {
        GnLogUtil.i("下载第" + index + "个组件:" + appName + ",地址:" + downloadUrl);
        boolean isSuccess = false;
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            connection = open(downloadUrl);
            // getContentLength returns -1 when the server sends no length, which makes
            // updateDialog leave out the percentage.
            int totalSize = connection.getContentLength();
            is = connection.getInputStream();
            byte[] buffer = new byte[8 * 1024];
            int downloadSize = 0;
            // Cancellation is checked after a chunk arrives but before it is written, so a cancel
            // drops that chunk and the throw goes to cleanup.
            for (int count; (count = is.read(buffer)) > 0;) {
                // Any entry in the list counts as a cancel. The list is only read here, never
                // cleared.
                if (listenCancelList.size() > 0) {
                    throw new GnException("用户取消了下载");
                }
                fos.write(buffer, 0, count);
                downloadSize += count;
                // Progress is posted once per chunk; after three full chunks, downloadSize is 3 ×
                // 8192 = 24576.
                GnDownloadDialog.updateDialog(activity, gnDownloadDialog, appName, downloadSize, totalSize,
                        "正在下载...", false);
            }
            fos.flush();
            isSuccess = true;
        } catch (Exception e) {
            // Errors, cancellation included, are only logged, so the caller learns of them only
            // from the false return.
            GnCommonUtil.printStackTrace(e);
        } finally {
            // The caller's fos is closed on every return. The partial file is then deleted
            // whenever isSuccess is still false.
            GnUtils.closeIOStream(is, fos);
            if (connection != null) {
                connection.disconnect();
            }
            if (!isSuccess) {
                savePath.delete();
            }
        }
        return isSuccess;
    }

    /**
     * 下载组件 apk 到 fos；listener.isCancel() 为 true 时停止并抛出异常
     */
    public static void downloadAppForStandalone(Activity activity, String downloadUrl, FileOutputStream fos,
            File savePath, IGnDownloadListener gnDownloadListener) throws Exception {
        // Unlike downloadApp, this reports no progress and lets every exception, cancellation
        // included, propagate to the caller after the same cleanup.
        boolean isSuccess = false;
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            connection = open(downloadUrl);
            is = connection.getInputStream();
            byte[] buffer = new byte[8 * 1024];
            for (int count; (count = is.read(buffer)) > 0;) {
                if (gnDownloadListener.isCancel()) {
                    throw new GnException("用户取消了下载");
                }
                fos.write(buffer, 0, count);
            }
            fos.flush();
            isSuccess = true;
        } finally {
            GnUtils.closeIOStream(is, fos);
            if (connection != null) {
                connection.disconnect();
            }
            if (!isSuccess) {
                savePath.delete();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        // getResponseCode sends the request, so network failures surface here as IOException. A
        // non-200 code disconnects before throwing, so callers never receive a failed connection.
        int responseCode = connection.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + responseCode + ": " + url);
        }
        return connection;
    }
}
