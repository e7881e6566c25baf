package com.obtatec.gsp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.InputStream;

/**
 * 插件对话框的基础布局，在代码中构建：logo(default_id)、说明文字(desc_info)、
 * 下载/安装按钮(re_download_button)和取消按钮(cancel_button)。按钮图片取自 assets/gionee/drawable。
 */
public class GnDialogBase extends Dialog {

    public GnDialogBase(Context context) {
        super(context, GnCommonConfig.GLOBAL_DIALOG_THEME);
        int padding = GnCommonUtil.parsePxByDp(context, 16);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable panelBackground = new GradientDrawable();
        panelBackground.setColor(Color.WHITE);
        panelBackground.setCornerRadius(padding / 2);
        panel.setBackgroundDrawable(panelBackground);

        ImageView logo = new ImageView(context);
        logo.setId(GnPublic.id.default_id);
        logo.setImageDrawable(getAssetsDrawable(context, GnCommonConfig.PAY_AMIGO_LOGO));
        panel.addView(logo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

        TextView desc = new TextView(context);
        desc.setId(GnPublic.id.desc_info);
        desc.setTextColor(Color.DKGRAY);
        desc.setPadding(0, padding, 0, padding);
        panel.addView(desc);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelButton = new Button(context);
        cancelButton.setId(GnPublic.id.cancel_button);
        cancelButton.setText("取消");
        setBackground(context, cancelButton, GnCommonConfig.CANCEL_BUTTON_NORMAL,
                GnCommonConfig.CANCEL_BUTTON_STATE_PRESSED, null);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button downloadButton = new Button(context);
        downloadButton.setId(GnPublic.id.re_download_button);
        downloadButton.setText("下载");
        setBackground(context, downloadButton, GnCommonConfig.DOWNLOAD_BUTTON_NORMAL,
                GnCommonConfig.DOWNLOAD_BUTTON_STATE_PRESSED, GnCommonConfig.DOWNLOAD_BUTTON_STATE_DISABLE);
        buttons.addView(downloadButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(buttons);

        FrameLayout root = new FrameLayout(context);
        root.addView(panel, new FrameLayout.LayoutParams(GnCommonUtil.parsePxByDp(context, 300),
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        setCancelable(false);
    }

    private static void setBackground(Context context, Button button, String normal, String pressed, String disable) {
        Drawable normalDrawable = getAssetsDrawable(context, normal);
        if (normalDrawable == null) {
            return;
        }
        StateListDrawable states = new StateListDrawable();
        Drawable pressedDrawable = getAssetsDrawable(context, pressed);
        if (pressedDrawable != null) {
            states.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        }
        Drawable disableDrawable = disable == null ? null : getAssetsDrawable(context, disable);
        if (disableDrawable != null) {
            states.addState(new int[] { -android.R.attr.state_enabled }, disableDrawable);
        }
        states.addState(new int[0], normalDrawable);
        button.setBackgroundDrawable(states);
    }

    /**
     * The drawable of an image in assets, or null when the game ships none.
     */
    private static Drawable getAssetsDrawable(Context context, String assetsPath) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetsPath);
            return new BitmapDrawable(context.getResources(), is);
        } catch (Exception e) {
            return null;
        } finally {
            GnCommonUtil.closeIOStream(is);
        }
    }
}
