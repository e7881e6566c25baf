package com.obtatec.gameservice.listener;

/**
 * Receives the events that GameListenerManager fires for the ids it was added under.
 */
public interface GameListener {
    /**
     * args are whatever the firing call passed for this key; the array may be empty.
     */
    void onEvent(int key, Object... args);
}
