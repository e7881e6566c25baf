package com.obtatec.account.sdk.core.manager;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one Handler per activity name for the replies of the HTTP commands. A reply for a name
 * with no Handler registered (the activity is paused) is kept as its last message and replayed
 * when the activity comes back.
 */
public class HandlerManager {

    /**
     * Both maps are guarded by the class lock. Every access goes through a static synchronized
     * method.
     */
    private static final Map<String, Handler> sHandlers = new HashMap<String, Handler>();
    private static final Map<String, Message> sLastMessages = new HashMap<String, Message>();

    public static synchronized void addHandler(String name, Handler handler) {
        if (name != null && handler != null) {
            // A null name or handler is ignored. A second handler for the same name replaces the
            // first.
            sHandlers.put(name, handler);
        }
    }

    public static synchronized void removeHandler(String name) {
        // After this, replies for the name are stored instead of sent.
        sHandlers.remove(name);
    }

    /**
     * Hands out a copy and forgets the message, so it is replayed once.
     */
    public static synchronized Message getLastMessage(String name) {
        Message m = sLastMessages.remove(name);
        return m == null ? null : Message.obtain(m);
    }

    public static synchronized void removeLastMessage(String name) {
        sLastMessages.remove(name);
    }

    /**
     * Delivers a reply to the activity's Handler, or keeps it until the activity registers again.
     */
    public static synchronized void sendMessage(String name, int what, android.os.Bundle data) {
        Message m = Message.obtain();
        m.what = what;
        m.setData(data);
        Handler handler = sHandlers.get(name);
        if (handler != null) {
            handler.sendMessage(m);
        } else {
            // Only the latest reply per name is kept. An earlier one that was never read is
            // replaced.
            sLastMessages.put(name, m);
        }
    }
}
