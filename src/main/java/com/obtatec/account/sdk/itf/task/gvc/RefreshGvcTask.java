/*
 * Refreshes a Bundle through the GioneeCoreAccount singleton and hands it to a RefreshGvcListener.
 * doInBackground stores the Bundle in gvcBundle, and onPostExecute reads that field instead of its
 * String argument, which is null in every case.
 */
package com.obtatec.account.sdk.itf.task.gvc;

import android.content.Context;
import android.os.Bundle;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.RefreshGvcListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;

public class RefreshGvcTask extends GioneeAccountBaseTask {

    private static final String TAG = "GetGioneeTokenTask";
    Bundle gvcBundle;
    private RefreshGvcListener mListener;

    public RefreshGvcTask(RefreshGvcListener listener, Context context) {
        super(context);
        mListener = listener;
    }

    /**
     * Returns false: this task does not use mGNAccountInterface and calls GioneeCoreAccount
     * directly.
     */
    @Override
    public boolean needBind() {
        return false;
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            // Any exception leaves gvcBundle null, and onPostExecute turns that into
            // onError(null).
            gvcBundle = GioneeCoreAccount.getInstance().RefreshGvc();
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);
        if (gvcBundle == null) {
            mListener.onError(null);
        } else {
            mListener.onSucess(gvcBundle);
        }
    }

}
