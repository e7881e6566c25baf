/*
 * Adapter for version-check outcomes in which onApk, onH5 and onError all do nothing by default,
 * so callers override only the branches they handle.
 */
package com.obtatec.gsp.unified.listener;

import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;

public abstract class UnifiedCheckCallback implements GioneeAccountBaseListener {
    public void onApk() {
    }

    public void onH5() {
    }

    @Override
    public void onError(Exception e) {
    }
}
