/*
 * Asks the user for permission to draw over other apps on Android M and later.
 * requestFloatWindowsPermission checks the permission through Settings.canDrawOverlays, called
 * reflectively, and shows a non-cancelable dialog when it is missing. The dialog's settings button
 * opens the overlay-permission screen for this package with request code 255. The host Activity
 * must forward its onActivityResult here so the permission is checked again and the result
 * reported by toast.
 */
package com.obtatec.gameservice.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OverlayPermissionManager {
    private static final String TAG = "OverlayPermissionManager";
    private static final int OVERLAY_PERMISSION_REQ_CODE = 255;
    public static final String PACKAGE = "package:";
    public static final String ACTION_MANAGE_OVERLAY_PERMISSION = "android.settings.action.MANAGE_OVERLAY_PERMISSION";
    
    /**
     * Ignores back presses and outside touches, so its three buttons are the only way out.
     */
    private static class PermissionRequestDialog extends Dialog {
        protected Activity mActivity;

        public PermissionRequestDialog(Activity activity) {
            super(activity , CommonR.style.zzz_quit_dialog);
            requestWindowFeature(Window.FEATURE_NO_TITLE);  
            mActivity = activity;
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
        
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(CommonR.layout.zzz_request_permission_layout);
            setListener();
        }

        /**
         * Cancel and close share one listener that reports failure and dismisses; the settings
         * button dismisses before launching the settings screen from the stored activity.
         */
        private void setListener() {
            View.OnClickListener clickListener = new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    ToastUtils.showLimited(CommonR.string.zzz_overlay_permission_granted_failed);
                    dismiss();
                }
            };
            findViewById(CommonR.id.zzz_permission_cancel).setOnClickListener(clickListener);
            findViewById(CommonR.id.zzz_request_permission_close).setOnClickListener(clickListener);
            findViewById(CommonR.id.zzz_go_setting).setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    dismiss();
                    String action = getStaticField(Settings.class, "ACTION_MANAGE_OVERLAY_PERMISSION", ACTION_MANAGE_OVERLAY_PERMISSION);
                    Intent  intent = new Intent(action, Uri.parse(PACKAGE + mActivity.getPackageName()));
                    mActivity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                }
            });
        }

        /**
         * Reads a public static field reflectively and returns its string form; it falls back to
         * defaultValue when the field is missing, null or unreadable, which keeps the literal
         * action where Settings lacks the constant.
         */
        private static String getStaticField(Class cls, String fieldName, String defaultValue) {
            String action = defaultValue;
            try {
                Field field = cls.getField(fieldName);
                if (field != null) {
                    Object object = field.get(null);
                    if (object != null) {
                        action = String.valueOf(object);
                    }

                }
            } catch (Exception e) {
                LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            }
            return action;
        }

    }
    @SuppressLint("NewApi") 
    public static void requestFloatWindowsPermission(Activity activity) {
        // Below Android M nothing is shown, since the permission check is skipped.
        if (Utils.isAndroidM() && !getCanDrawOverlays(activity)) {
            PermissionRequestDialog dialog = new PermissionRequestDialog(activity);
            dialog.show();
        }
    }
    @SuppressLint("NewApi") 
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the caller can forward every result here.
        if (OVERLAY_PERMISSION_REQ_CODE == requestCode) {
            if (getCanDrawOverlays(activity)) {
                ToastUtils.showLimited(CommonR.string.zzz_overlay_permission_granted_success);
            } else {
                ToastUtils.showLimited(CommonR.string.zzz_overlay_permission_granted_failed);
            }
        }
    }
    
    @SuppressLint("NewApi") 
    private static boolean getCanDrawOverlays(Activity activity) { 
        boolean canDrawOverlays = false;
        try {
            // The Boolean result passes through String.valueOf and Boolean.valueOf; any reflective
            // failure, as where canDrawOverlays is absent, leaves false.
            canDrawOverlays = Boolean.valueOf(String.valueOf(Settings.class.getMethod("canDrawOverlays",
                    new Class<?>[] {
                        Context.class
                    }).invoke(null, activity)));
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(),  e);
        }
        return canDrawOverlays;
    }
    

}
