// Stand-in for Firebase's FirebaseInstanceId (Google's messaging service, a sign-in bound cloud service, can't be had here); only what this app calls.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Issues a locally generated token instead of one from Google's servers. The token is a random
 * UUID made on first use; once FirebaseApp is initialized it is kept in the app's preferences,
 * so it stays the same across launches.
 */
public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid.stand_in";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Returns an already completed task holding the token.
     */
    public Task<InstanceIdResult> getInstanceId() {
        final String value = getToken();
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return value;
            }
        });
    }

    private synchronized String getToken() {
        if (token != null) {
            return token;
        }
        FirebaseApp app = FirebaseApp.getInstance();
        SharedPreferences prefs = app == null ? null
                : app.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs != null) {
            token = prefs.getString(KEY_TOKEN, null);
        }
        if (token == null) {
            token = UUID.randomUUID().toString();
            if (prefs != null) {
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
        }
        return token;
    }
}
