package com.ixdatro.base.push.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The process's single MQTT client, driven by MqttManager. It remembers what was asked for (broker,
 * client id, credentials, topics), subscribes the topics after every connect, retries a failed
 * connect every RETRY_DELAY ms until disconnect is called, and hands connection changes and
 * messages to MqttEventDispatcher on the main thread.
 */
class MqttConnection {

    /** Delay before another connect attempt after one failed. */
    static final long RETRY_DELAY = 10000L;

    private static volatile MqttConnection instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable retryTask = this::connectNow;

    /** Requested topics with their QoS, in request order. */
    private final Map<String, Integer> topics = new LinkedHashMap<>();
    /** Topics the broker has acknowledged on the current connection. */
    private final Set<String> subscribed = ConcurrentHashMap.newKeySet();

    private MqttAsyncClient client;
    private String host;
    private String clientId;
    private String username;
    private String password;
    /** True between connect and disconnect: the connection should be kept up. */
    private boolean wanted;
    private boolean connecting;
    private volatile boolean connected;

    private MqttConnection() {
    }

    static MqttConnection getInstance() {
        if (instance == null) {
            synchronized (MqttConnection.class) {
                if (instance == null) {
                    instance = new MqttConnection();
                }
            }
        }
        return instance;
    }

    /**
     * Connects to host as clientId and subscribes topics at the matching qos. When a connection to
     * the same broker under the same id and credentials is already up or under way, only the new
     * topics are added to it.
     */
    synchronized void connect(Context context, String host, String clientId, String username,
                              String password, String[] topics, int[] qos) {
        addTopics(topics, qos);
        boolean same = client != null && eq(host, this.host) && eq(clientId, this.clientId)
                && eq(username, this.username) && eq(password, this.password);
        this.wanted = true;
        if (same && (connected || connecting)) {
            if (connected) {
                subscribeMissing();
            }
            return;
        }
        if (!same) {
            closeClient();
            this.host = host;
            this.clientId = clientId;
            this.username = username;
            this.password = password;
        }
        connectNow();
    }

    boolean isConnected() {
        return connected;
    }

    boolean isSubscribed(String topic) {
        return subscribed.contains(topic);
    }

    /**
     * Adds topics to the requested set and subscribes them now when connected; otherwise they are
     * subscribed on the next connect.
     */
    synchronized void subscribe(String[] topics, int[] qos) {
        addTopics(topics, qos);
        if (connected) {
            subscribeMissing();
        }
    }

    /**
     * Brings the connection back in line with what was requested: connects at once when it is down
     * (skipping any pending retry delay), or subscribes requested topics still missing. Does
     * nothing before the first connect or after disconnect.
     */
    synchronized void sync(Context context) {
        if (!wanted) {
            return;
        }
        if (connected) {
            subscribeMissing();
        } else if (!connecting) {
            connectNow();
        }
    }

    /**
     * Closes the connection and forgets the requested topics. Listeners hear about the change if
     * the connection was up.
     */
    synchronized void disconnect() {
        wanted = false;
        topics.clear();
        closeClient();
        setConnected(false);
    }

    private void addTopics(String[] topics, int[] qos) {
        if (topics == null) {
            return;
        }
        for (int i = 0; i < topics.length; i++) {
            this.topics.put(topics[i], qos != null && i < qos.length ? qos[i] : 2);
        }
    }

    private synchronized void connectNow() {
        mainHandler.removeCallbacks(retryTask);
        if (!wanted || connected || connecting) {
            return;
        }
        try {
            if (client == null) {
                client = new MqttAsyncClient(host, clientId, new MemoryPersistence());
            }
            final MqttAsyncClient current = client;
            current.setCallback(new Callback(current));
            MqttConnectOptions options = new MqttConnectOptions();
            // The broker keeps the session, so QoS 1/2 messages sent while the app was away arrive
            // on the next connect.
            options.setCleanSession(false);
            options.setKeepAliveInterval(60);
            options.setConnectionTimeout(20);
            if (username != null) {
                options.setUserName(username);
            }
            if (password != null) {
                options.setPassword(password.toCharArray());
            }
            connecting = true;
            MqttLogger.log("connecting to " + host + " as " + clientId);
            current.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    // connectComplete of the callback does the rest.
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    onConnectFailed(current, e);
                }
            });
        } catch (MqttException | IllegalArgumentException e) {
            connecting = false;
            MqttLogger.log("connect failed: " + e);
            scheduleRetry();
        }
    }

    private synchronized void onConnectFailed(MqttAsyncClient source, Throwable e) {
        if (source != client) {
            releaseLater(source);
            return;
        }
        connecting = false;
        MqttLogger.log("connect failed: " + e);
        scheduleRetry();
    }

    private synchronized void onConnected(MqttAsyncClient source) {
        if (source != client) {
            releaseLater(source);
            return;
        }
        connecting = false;
        subscribed.clear();
        setConnected(true);
        subscribeMissing();
    }

    private synchronized void onConnectionLost(MqttAsyncClient source, Throwable cause) {
        if (source != client) {
            return;
        }
        MqttLogger.log("connection lost: " + cause);
        connecting = false;
        subscribed.clear();
        setConnected(false);
        scheduleRetry();
    }

    private void scheduleRetry() {
        if (wanted) {
            mainHandler.removeCallbacks(retryTask);
            mainHandler.postDelayed(retryTask, RETRY_DELAY);
        }
    }

    private void subscribeMissing() {
        List<String> names = new ArrayList<>();
        List<Integer> levels = new ArrayList<>();
        for (Map.Entry<String, Integer> e : topics.entrySet()) {
            if (!subscribed.contains(e.getKey())) {
                names.add(e.getKey());
                levels.add(e.getValue());
            }
        }
        if (names.isEmpty()) {
            return;
        }
        final String[] topicArray = names.toArray(new String[0]);
        int[] qosArray = new int[levels.size()];
        for (int i = 0; i < qosArray.length; i++) {
            qosArray[i] = levels.get(i);
        }
        try {
            client.subscribe(topicArray, qosArray, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    int[] granted = token.getGrantedQos();
                    for (int i = 0; i < topicArray.length; i++) {
                        // 0x80 in the SUBACK means the broker refused that topic.
                        if (granted == null || i >= granted.length || granted[i] != 0x80) {
                            subscribed.add(topicArray[i]);
                        }
                    }
                    MqttLogger.log("subscribed " + names);
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    MqttLogger.log("subscribe failed: " + e);
                }
            });
        } catch (MqttException e) {
            MqttLogger.log("subscribe failed: " + e);
        }
    }

    private void closeClient() {
        mainHandler.removeCallbacks(retryTask);
        connecting = false;
        subscribed.clear();
        MqttAsyncClient old = client;
        client = null;
        if (old == null) {
            return;
        }
        release(old);
    }

    private static void release(final MqttAsyncClient old) {
        try {
            if (old.isConnected()) {
                // The client is closed once the broker has been told goodbye, or the attempt failed.
                old.disconnect(0L, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken token) {
                        closeQuietly(old);
                    }

                    @Override
                    public void onFailure(IMqttToken token, Throwable e) {
                        closeQuietly(old);
                    }
                });
            } else {
                closeQuietly(old);
            }
        } catch (MqttException e) {
            MqttLogger.log("disconnect failed: " + e);
            closeQuietly(old);
        }
    }

    private static void closeQuietly(MqttAsyncClient old) {
        try {
            old.close(true);
        } catch (MqttException e) {
            MqttLogger.log("close failed: " + e);
        }
    }

    /**
     * Shuts down a replaced client whose connect attempt has ended, off the client's own threads.
     */
    private void releaseLater(final MqttAsyncClient old) {
        mainHandler.post(() -> release(old));
    }

    /**
     * Reports only real changes, on the main thread.
     */
    private void setConnected(final boolean value) {
        if (connected == value) {
            return;
        }
        connected = value;
        mainHandler.post(() -> MqttEventDispatcher.getInstance().notifyConnectionChanged(value));
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Bound to one client, so events of a client that has since been replaced are ignored.
     */
    private class Callback implements MqttCallbackExtended {
        private final MqttAsyncClient source;

        Callback(MqttAsyncClient source) {
            this.source = source;
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            MqttLogger.log("connected to " + serverURI);
            onConnected(source);
        }

        @Override
        public void connectionLost(Throwable cause) {
            onConnectionLost(source, cause);
        }

        @Override
        public void messageArrived(String topic, final MqttMessage message) {
            MqttLogger.log("message on " + topic);
            mainHandler.post(() -> MqttEventDispatcher.getInstance().notifyMessageArrived(message));
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }
}
