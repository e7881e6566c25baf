package com.obtatec.account.sdk.itf.task.potrait;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;

/**
 * The current portrait from the bound account service.
 */
public class GetCurrentPortraitTask extends BaseGetCurrentPortraitTask {

    /**
     * Keeps every behaviour of BaseGetCurrentPortraitTask. Only the constructor is declared here.
     */
    public GetCurrentPortraitTask(AmiAccResultListener listener, Context context) {
        super(listener, context);
    }

}
