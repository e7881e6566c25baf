/*
 * Receives the quit dialog's outcome: either cancel or quit.
 */
package com.obtatec.game.offlinesdk.floatwindow;

public interface QuitGameCallback {

    public void onCancel();

    public void onQuit();
}
