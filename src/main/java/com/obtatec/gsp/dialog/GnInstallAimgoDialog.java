/*
 * Reuses the GnDialogBase dialog as a single shared install prompt, replacing its description text
 * and relabelling its re-download button as an install button.
 */
package com.obtatec.gsp.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.ui.values.GnPublic;

public class GnInstallAimgoDialog extends GnDialogBase {

    public GnCallbackListener<String> mdownloadCb;

    public static GnInstallAimgoDialog sGnInstallAimgoDialog;

    /**
     * Synchronized lazy creation; only the first call's context is used.
     */
    public synchronized static GnInstallAimgoDialog getInstance(Context context){
        if(sGnInstallAimgoDialog == null){
            sGnInstallAimgoDialog = new GnInstallAimgoDialog(context);
        }
        return sGnInstallAimgoDialog;
    }

    private GnInstallAimgoDialog(Context context) {
        // The findViewById calls run after super(context), so they see whatever content the base
        // constructor set.
        super(context);
        TextView desc = (TextView) findViewById(GnPublic.id.desc_info);
        desc.setText("无需流量安装金立钱包，获得更佳的安全使用体验。");

        Button installButton = (Button) findViewById(GnPublic.id.re_download_button);
        installButton.setText("安装");
    }

}
