/*
 * Receives MQTT connection state changes and arriving messages from MqttEventDispatcher.
 */
package com.ixdatro.base.push.mqtt;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public interface MqttListener {

    void onConnectionChanged(boolean connected);

    void onMessage(MqttMessage message);

}
