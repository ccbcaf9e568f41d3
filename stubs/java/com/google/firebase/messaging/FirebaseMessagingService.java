// Stand-in for Firebase's FirebaseMessagingService (Google's messaging service, a sign-in bound cloud service, can't be had here); only what this app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base service for receiving cloud messages. Nothing delivers messages to it in this stand-in;
 * subclasses override the two callbacks.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
