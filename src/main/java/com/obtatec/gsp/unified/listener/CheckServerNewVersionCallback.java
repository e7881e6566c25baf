/*
 * Reports the outcome of a server-side version check: either a newer package is available to
 * install, or none is.
 */
package com.obtatec.gsp.unified.listener;

public interface CheckServerNewVersionCallback {
    public void onNoNewVersion();

    public void onHasNewVersion();
}
