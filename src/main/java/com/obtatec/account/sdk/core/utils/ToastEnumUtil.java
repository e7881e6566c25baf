/*
 * One enum constant serves as a shared holder for a single Toast that every display call reuses,
 * so a new message replaces the text of the same toast rather than queueing another. init must run
 * before any display call.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.obtatec.account.sdk.itf.utils.LogUtil;

public enum ToastEnumUtil{
    builder;
    
    private Toast toast;
    private View view;
    
    /**
     * The view comes from a toast made by makeText, so that setText later finds the standard
     * message view; a toast without that view throws on setText. If this fails, toast stays null.
     */
    public void init(Context context) {
        try {
            view = Toast.makeText(context, "", Toast.LENGTH_SHORT).getView();
            toast = new Toast(context);
            toast.setView(view);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 设定toast显示时间的同时，设置toast显示的信息
     * 显示后，自动隐藏(时间较长)
     */
    public void displayLong(CharSequence text) {
        try {
            // Before init, or after a failed init, toast is null; the exception is caught and
            // logged and nothing is shown.
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
    
    /**
     * 设定toast显示时间的同时，设置toast显示的信息
     * 显示后，自动隐藏（时间较短）
     */

    public void displayShort(CharSequence text) {
        try {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
    
    public void displayLong(int Resid) {
        try {
            // Resid is a string resource id, resolved through the context the toast was created
            // with.
            toast.setText(Resid);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
    
    public void displayShort(int Resid) {
        try {
            toast.setText(Resid);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
