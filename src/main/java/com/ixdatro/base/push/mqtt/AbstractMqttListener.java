/*
 * Empty implementations of both MqttListener callbacks, so a subclass overrides only the event it
 * needs.
 */
package com.ixdatro.base.push.mqtt;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 方便MqttListener的使用
 */
public abstract class AbstractMqttListener implements MqttListener {

    @Override
    public void onConnectionChanged(boolean connected) { }

    @Override
    public void onMessage(MqttMessage message) { }

}
