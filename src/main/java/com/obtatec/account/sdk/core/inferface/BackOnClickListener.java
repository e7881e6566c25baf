package com.obtatec.account.sdk.core.inferface;

/**
 * Back button of CustomActionBarView.
 */
public interface BackOnClickListener {
    /**
     * Called on the main thread when the back text is tapped.
     */
    void onClick();
}
