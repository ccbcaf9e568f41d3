package com.ixdatro.base.push.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void a(RemoteMessage remoteMessage) {
        // This method only logs what arrives. Nothing is shown to the user or forwarded from here.
        Log.d(TAG, "From: " + remoteMessage.c());

        // Check if message contains a data payload.
        if (remoteMessage.b().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.b());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.f() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.f().a());
        }
    }

    @Override
    public void b(String token) {
        // Every token handed to this method is uploaded under FcmTokenReporter's current
        // accountId, which stays 1 until initialize sets it.
        FcmTokenReporter.uploadToken(token);
    }
}
