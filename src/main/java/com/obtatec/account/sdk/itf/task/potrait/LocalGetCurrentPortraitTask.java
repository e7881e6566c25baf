/*
 * Gets the current portrait bitmap straight from the GioneeCoreAccount singleton instead of a
 * bound service, by overriding needBind and getPortrait.
 */
package com.obtatec.account.sdk.itf.task.potrait;

import android.content.Context;
import android.graphics.Bitmap;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;

/**
 * The current portrait from the in-process core, no bind.
 */
public class LocalGetCurrentPortraitTask extends BaseGetCurrentPortraitTask {

    public LocalGetCurrentPortraitTask(AmiAccResultListener listener, Context context) {
        super(listener, context);
    }

    @Override
    protected boolean needBind() {
        return false;
    }

    @Override
    protected Bitmap getPortrait() throws Exception {
        // Any exception from the core propagates out, as the throws clause allows.
        return GioneeCoreAccount.getInstance().getCurrentPortrait();
    }

}
