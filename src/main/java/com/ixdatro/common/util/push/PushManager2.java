package com.ixdatro.common.util.push;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * In-screen delivery: PushManager hands every push to the PushReceivers registered here.
 * register/addReceiver and unregister/removeReceiver are the same operations under two names.
 */
public class PushManager2 {

    private static volatile PushManager2 instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PushReceiver> receivers = new ArrayList<>();

    private PushManager2() {
    }

    public static PushManager2 getInstance() {
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new PushManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Adding a receiver that is already registered has no effect.
     */
    public synchronized void addReceiver(PushReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public synchronized void removeReceiver(PushReceiver receiver) {
        receivers.remove(receiver);
    }

    /**
     * Calls every registered receiver on the main thread, in registration order. A receiver may
     * unregister itself (or others) from inside receiveMessage.
     */
    public void dispatch(final PushMessage message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> dispatch(message));
            return;
        }
        List<PushReceiver> copy;
        synchronized (this) {
            copy = new ArrayList<>(receivers);
        }
        for (PushReceiver receiver : copy) {
            synchronized (this) {
                if (!receivers.contains(receiver)) {
                    continue;
                }
            }
            receiver.receiveMessage(message);
        }
    }
}
