/*
 * Process-wide singleton that passes MQTT connection and message events to one optional callback
 * and then to every registered listener, in the order they were added. The callback comes from
 * MqttManager.setMqttListener. The list is filled by MqttManager.addListener and by
 * IMBaseActivity.
 */
package com.ixdatro.base.push.mqtt;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttEventDispatcher {

    private List<MqttListener> listeners = new ArrayList<>();
    private MqttListener callback;

    /**
     * Volatile so that the double-checked locking in getInstance never gives another thread an
     * instance that is only partly built.
     */
    private volatile static MqttEventDispatcher singleton;
    private MqttEventDispatcher() {}
    static MqttEventDispatcher getInstance() {
        if (singleton == null) {
            synchronized (MqttEventDispatcher.class) {
                if (singleton == null) {
                    singleton = new MqttEventDispatcher();
                }
            }
        }
        return singleton;
    }

    public void removeListener(MqttListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void setCallback(MqttListener callback) {
        this.callback = callback;
    }

    public void addListener(MqttListener listener) {
        // Duplicates are refused, judged by equals, so a listener added twice is still called once
        // per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyConnectionChanged(boolean connected) {
        // The single callback always runs before the list. A null callback is skipped, so
        // setCallback(null) detaches it.
        if (callback != null) {
            callback.onConnectionChanged(connected);
        }
        for (MqttListener listener: listeners) {
            listener.onConnectionChanged(connected);
        }
    }

    public void notifyMessageArrived(MqttMessage message) {
        if (callback != null) {
            callback.onMessage(message);
        }
        for (MqttListener listener: listeners) {
            listener.onMessage(message);
        }
    }
}
