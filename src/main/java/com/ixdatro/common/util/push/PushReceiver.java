package com.ixdatro.common.util.push;

/**
 * Implemented by screens that react to pushes while they are shown. Register with PushManager2;
 * receiveMessage is called on the main thread for every push PushManager handles.
 */
public interface PushReceiver {

    void receiveMessage(PushMessage message);
}
