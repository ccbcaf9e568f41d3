// Stand-in for Firebase's RemoteMessage (Google's messaging service, a sign-in bound cloud service, can't be had here); only what this app calls.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

/**
 * One message handed to FirebaseMessagingService.onMessageReceived: sender, data payload and an
 * optional notification part.
 */
public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data == null ? Collections.<String, String>emptyMap() : data;
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Never null; empty when the message carries no data payload.
     */
    public Map<String, String> getData() {
        return data;
    }

    /**
     * Null when the message has no notification part.
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String body;

        public Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
