package com.ixdatro.common.util.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point for every push, whatever brought it (MQTT, the IM layer, a locally built one).
 * handlePush feeds the in-screen receivers of PushManager2 and then the PushListeners; a tapped
 * push notification comes back through onNotificationClick.
 */
public class PushManager {

    /**
     * The app's side of push: where to connect, what to subscribe, and what to do with a push.
     */
    public interface PushListener {

        /**
         * Address of the MQTT broker, e.g. "tcp://host:1883".
         */
        String getPushKey();

        /**
         * MQTT client id of this device.
         */
        String getClientId();

        /**
         * Topics to subscribe besides the device alias.
         */
        String[] getTopics();

        /**
         * Id of the signed-in user.
         */
        String getUserId();

        void disconnect();

        /**
         * Called for each incoming push. Returning true stops later listeners from seeing it.
         */
        boolean onPushReceived(Context context, PushMessage push);

        /**
         * Called when the notification shown for push is tapped.
         */
        void onNotificationClick(Context context, PushMessage push);
    }

    private static volatile PushManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PushListener> listeners = new ArrayList<>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Listeners are not de-duplicated: adding one twice makes it see every push twice.
     */
    public synchronized void addListener(PushListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(PushListener listener) {
        listeners.remove(listener);
    }

    /**
     * A snapshot of the registered listeners, in registration order.
     */
    public synchronized List<PushListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    /**
     * Delivers an incoming push on the main thread: first to the in-screen receivers, then to
     * processPush.
     */
    public void handlePush(final Context context, final PushMessage push) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> handlePush(context, push));
            return;
        }
        PushManager2.getInstance().dispatch(push);
        processPush(context, push);
    }

    /**
     * Runs the listeners' onPushReceived for push, stopping at the first that returns true.
     */
    public void processPush(Context context, PushMessage push) {
        for (PushListener listener : getListeners()) {
            if (listener.onPushReceived(context, push)) {
                break;
            }
        }
    }

    /**
     * Passes a tapped push notification to every listener.
     */
    public void onNotificationClick(Context context, PushMessage push) {
        for (PushListener listener : getListeners()) {
            listener.onNotificationClick(context, push);
        }
    }
}
