package com.ixdatro.common.util.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdatro.base.push.mqtt.AbstractMqttListener;
import com.ixdatro.base.push.mqtt.MqttManager;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Connects the MQTT channel for the first PushManager listener, turns MQTT messages into
 * PushMessages for PushManager, and shows push notifications whose taps come back through
 * PushClickReceiver.
 */
public class PushHelper {
    private static final String TAG = "PushHelper";
    private static final String PREFS = "push_helper";
    private static final String KEY_TOKEN = "push_token";

    private static Context appContext;
    /** Per-device topic, subscribed next to the listener's topics. */
    private static String alias;
    /** True from init until disconnect: the channel should be kept connected. */
    private static boolean started;

    /**
     * Routes MQTT messages to PushManager and connects. Call after the PushListener was added.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        MqttManager.setMqttListener(new AbstractMqttListener() {
            @Override
            public void onMessage(MqttMessage message) {
                String json = new String(message.getPayload(), StandardCharsets.UTF_8);
                PushMessage push;
                try {
                    push = new PushMessage(json);
                } catch (RuntimeException e) {
                    Log.e(TAG, "not a push message: " + json, e);
                    return;
                }
                PushManager.getInstance().handlePush(appContext, push);
            }
        });
        started = true;
        connect();
    }

    /**
     * Connects again after a drop. Does nothing before init or after disconnect.
     */
    public static void reconnect() {
        if (started) {
            connect();
        }
    }

    public static void disconnect() {
        started = false;
        MqttManager.disconnect();
    }

    /**
     * Called whenever an activity of the app resumes: brings a dropped connection back.
     */
    public static void onAppResumed() {
        if (started && !MqttManager.isConnected()) {
            MqttManager.sync(appContext);
        }
    }

    /**
     * Sets the per-device topic and subscribes it at once when the channel is up.
     */
    public static void setAlias(String alias) {
        PushHelper.alias = alias;
        if (started && !TextUtils.isEmpty(alias)) {
            MqttManager.subscribe(new String[]{alias});
        }
    }

    /**
     * Keeps the push token the server has on record for this device.
     */
    public static void saveToken(String token) {
        if (appContext == null) {
            return;
        }
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * The text to show for push: the "content" of its result when there is one, else its title.
     */
    public static String getContent(PushMessage push) {
        try {
            JsonElement result = JsonParser.parseString(push.getResult());
            if (result.isJsonObject()) {
                JsonObject object = result.getAsJsonObject();
                JsonElement content = object.get("content");
                if (content != null && content.isJsonPrimitive() && !TextUtils.isEmpty(content.getAsString())) {
                    return content.getAsString();
                }
            }
        } catch (RuntimeException e) {
            // Not JSON: fall back to the title.
        }
        return push.getTitle();
    }

    /**
     * Shows push under the fixed id notificationId, replacing what that id showed before, and
     * returns the id. Tapping it calls PushManager.onNotificationClick.
     */
    public static int showNotification(Context context, PushMessage push, int notificationId,
                                       String title, String content, boolean voice) {
        return MqttManager.notifyWithId(context, PushClickReceiver.createIntent(context, push),
                notificationId, title, content, voice);
    }

    /**
     * Shows push under a new id and returns that id.
     */
    public static int showNotification(Context context, PushMessage push,
                                       String title, String content, boolean voice) {
        return MqttManager.notify(context, PushClickReceiver.createIntent(context, push),
                title, content, voice);
    }

    private static void connect() {
        List<PushManager.PushListener> listeners = PushManager.getInstance().getListeners();
        if (listeners.isEmpty() || appContext == null) {
            return;
        }
        PushManager.PushListener listener = listeners.get(0);
        List<String> topics = new ArrayList<>();
        String[] listenerTopics = listener.getTopics();
        if (listenerTopics != null) {
            topics.addAll(Arrays.asList(listenerTopics));
        }
        if (!TextUtils.isEmpty(alias) && !topics.contains(alias)) {
            topics.add(alias);
        }
        MqttManager.connectAndSubscribe(appContext, listener.getPushKey(), listener.getClientId(),
                topics.toArray(new String[0]));
    }
}
