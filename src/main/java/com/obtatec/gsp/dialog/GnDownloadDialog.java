/*
 * Builds a plugin download dialog on GnDialogBase and lets any thread refresh its text and retry
 * button by posting the change to the activity's UI thread. The text is the component name, then a
 * percentage when the total size is known, then a status message.
 */
package com.obtatec.gsp.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.gsp.ui.values.GnPublic;

/**
 * 插件下载对话框：提示需要下载的组件，下载时显示进度，失败时可重新下载
 */
public class GnDownloadDialog extends GnDialogBase {

    public GnDownloadDialog(Context context) {
        super(context);
        // The view found by desc_info holds this fixed prompt until updateDialog rewrites it.
        TextView desc = (TextView) findViewById(GnPublic.id.desc_info);
        desc.setText("使用该功能需要下载安装Amigo Play安全插件。");
    }

    /**
     * 更新下载进度或错误信息，可在任意线程调用
     *
     * @param downloadSize 已下载的字节数
     * @param totalSize    总字节数，未知时为 0
     * @param isError      下载失败时为 true，下载按钮重新可用
     */
    public static void updateDialog(Activity activity, final GnDownloadDialog gnDownloadDialog,
            final String appName, final int downloadSize, final int totalSize, final String message,
            final boolean isError) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                StringBuilder text = new StringBuilder();
                if (appName != null && appName.length() > 0) {
                    text.append(appName).append(' ');
                }
                // The multiply is done in long so large byte counts can't overflow int: 4096 of
                // 8192 bytes gives 409600 / 8192 = 50, shown as "50% ". A total of 0 or -1 skips
                // the percentage.
                if (totalSize > 0) {
                    text.append(downloadSize * 100L / totalSize).append("% ");
                }
                text.append(message);
                ((TextView) gnDownloadDialog.findViewById(GnPublic.id.desc_info)).setText(text);
                Button downloadButton = (Button) gnDownloadDialog.findViewById(GnPublic.id.re_download_button);
                // The button is disabled while downloading and enabled only when isError is true.
                // A later non-error update disables it again but keeps the retry label.
                downloadButton.setEnabled(isError);
                if (isError) {
                    downloadButton.setText("重新下载");
                }
            }
        });
    }
}
