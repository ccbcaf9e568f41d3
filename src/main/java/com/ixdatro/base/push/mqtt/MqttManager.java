/*
 * Static entry point for the push layer. Connection and subscription calls go to the
 * MqttConnection singleton, listener calls go to MqttEventDispatcher, and notification calls go to
 * NotificationHelper. Every topic it subscribes, at connect time or later, is requested at QoS 2.
 * The username and password fields are read when connectAndSubscribe runs, so they must be set
 * before that call to take part in it.
 */
package com.ixdatro.base.push.mqtt;

import android.content.Context;
import android.content.Intent;

public class MqttManager {
    public static String username = "admin";
    public static String password = "<MQTT_PASSWORD>";

    public static void connectAndSubscribe(Context context, String host,
                                           String clientId, String[] topics) {
        // One QoS entry per topic, each set to 2. An empty topic array gives empty arrays, and a
        // null one throws NullPointerException here.
        int[] qos = new int[topics.length];
        for (int i = 0; i < qos.length; i++) {
            qos[i] = 2;
        }
        MqttConnection.getInstance().connect(context, host, clientId, username, password, topics, qos);
    }

    /**
     * Reconnects with the arguments of the last connectAndSubscribe when the connection is down,
     * or subscribes requested topics that are still missing. Does nothing before the first
     * connectAndSubscribe or after disconnect.
     */
    public static void sync(Context context) {
        MqttConnection.getInstance().sync(context);
    }

    public static boolean isConnected() {
        return MqttConnection.getInstance().isConnected();
    }

    /**
     * Replaces the single callback, which is notified before the listener list; addListener
     * instead appends to that list.
     */
    public static void setMqttListener(MqttListener listener) {
        MqttEventDispatcher.getInstance().setCallback(listener);
    }

    public static void disconnect() {
        MqttConnection.getInstance().disconnect();
    }

    public static void subscribe(String[] topics) {
        int[] qos = new int[topics.length];
        for (int i = 0; i < qos.length; i++) {
            qos[i] = 2;
        }
        MqttConnection.getInstance().subscribe(topics, qos);
    }

    public static boolean isTopicSubscribed(String topic) {
        return MqttConnection.getInstance().isSubscribed(topic);
    }

    public static void addListener(MqttListener listener) {
        MqttEventDispatcher.getInstance().addListener(listener);
    }

    /**
     * The returned id comes from NotificationHelper's counter and is the value to pass to
     * cancelNotification.
     */
    public static int notify(Context context, Intent intent, String title, String text, boolean voice) {
        return NotificationHelper
                .getInstance(context)
                .notify(context, intent, title, text, voice);
    }

    /**
     * Posting with an id already in use replaces that notification; the caller's id is returned
     * unchanged.
     */
    public static int notifyWithId(Context context, Intent intent, int notification_id, String title, String text, boolean voice) {
        NotificationHelper
                .getInstance(context)
                .notifyWithId(context, intent, notification_id, title, text, voice);
        return notification_id;
    }

    public static void cancelNotification(Context context, int notification_id) {
        NotificationHelper.getInstance(context).cancelNotification(notification_id);
    }

    public static void cancelAllNotifications(Context context) {
        NotificationHelper.getInstance(context).cancelAllNotifications();
    }

}
