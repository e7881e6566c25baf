package com.obtatec.gsp;

/**
 * Result callback of a queued task.
 */
public abstract class GnCallbackListener<T> {

    public abstract void callback(int resultCode, T value);

    /**
     * A destroyed listener gets no result; a listener lives as long as its owner keeps it.
     */
    public boolean isDestroy() {
        return false;
    }
}
