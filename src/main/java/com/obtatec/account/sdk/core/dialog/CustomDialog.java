package com.obtatec.account.sdk.core.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog of the account screens, shown full width by BaseActivity.showDialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * theme is a style resource id; 0 falls back to the context's default dialog theme.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
