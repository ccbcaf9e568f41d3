// Stand-in for Firebase's FirebaseApp (Google's messaging service, a sign-in bound cloud service, can't be had here); only what this app calls.
package com.google.firebase;

import android.content.Context;

/**
 * Holds the application context that the other Firebase stand-ins keep their state under.
 */
public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the app; later calls return that same app whatever context they pass.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null until initializeApp has run.
     */
    public static synchronized FirebaseApp getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
