/*
 * Callback with no arguments that GameViewFragment hands to its game view's helper.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

public interface IOnLoadEndListener {
    
    void onLoadEnd();
}
