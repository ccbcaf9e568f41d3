// Part of the backend stand-in: the MQTT broker the app's push client connects to (Moquette, in process).
package stub.backend;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * A broker on 127.0.0.1 that takes any client and credentials, keeps sessions in memory only, and
 * lets the stand-in publish to a topic as if a client had.
 */
public class Broker {
    /** Client id the stand-in's own messages are published under. */
    private static final String PUBLISHER = "backend-stand-in";

    private final int port;
    private final Server server = new Server();
    /** Subscribed topic filters, with the ids of the clients holding each. */
    private final Map<String, Set<String>> subscriptions = new HashMap<>();
    private boolean started;

    public Broker(int port) {
        this.port = port;
    }

    public Broker start() throws IOException {
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(port));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("netty.mqtt.message_size", "262144");
        // Messages go out as soon as they are routed, not on a flush timer.
        properties.setProperty("immediate_buffer_flush", "true");
        server.startServer(new MemoryConfig(properties), Collections.singletonList(new SubscriptionTracker()));
        started = true;
        return this;
    }

    public void stop() {
        if (started) {
            started = false;
            server.stopServer();
        }
    }

    public int port() {
        return server.getPort();
    }

    /** Sends payload to every subscriber of topic at QoS 1, so a client with a kept session gets it on return. */
    public void publish(String topic, String payload) {
        server.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload.getBytes(StandardCharsets.UTF_8)))
                .build(), PUBLISHER);
    }

    public synchronized boolean isSubscribed(String topic) {
        return subscriptions.containsKey(topic);
    }

    /** Waits up to timeoutMillis for some client to subscribe topic; true when one has. */
    public synchronized boolean awaitSubscribed(String topic, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!subscriptions.containsKey(topic)) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    private synchronized void subscribed(String topic, String clientId) {
        subscriptions.computeIfAbsent(topic, t -> new HashSet<>()).add(clientId);
        notifyAll();
    }

    private synchronized void unsubscribed(String topic, String clientId) {
        Set<String> clients = subscriptions.get(topic);
        if (clients != null && clients.remove(clientId) && clients.isEmpty()) {
            subscriptions.remove(topic);
        }
    }

    private class SubscriptionTracker extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "stand-in-subscriptions";
        }

        @Override
        public void onSubscribe(InterceptSubscribeMessage message) {
            subscribed(message.getTopicFilter(), message.getClientID());
        }

        @Override
        public void onUnsubscribe(InterceptUnsubscribeMessage message) {
            unsubscribed(message.getTopicFilter(), message.getClientID());
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            error.printStackTrace();
        }
    }
}
