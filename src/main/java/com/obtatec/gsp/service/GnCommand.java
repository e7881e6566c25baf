package com.obtatec.gsp.service;

/**
 * A task run on a GnBaseService worker thread.
 */
public interface GnCommand {
    /**
     * Runs off the UI thread, so view updates must go through runOnUiThread.
     */
    void run();
}
