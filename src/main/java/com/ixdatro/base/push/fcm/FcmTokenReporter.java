/*
 * Registers this device's Firebase Cloud Messaging token with the backend under a stored account
 * id. initialize saves the id, starts Firebase, requests the current token and uploads it when the
 * task completes. MyFirebaseMessagingService.onNewToken calls uploadToken again each time a new
 * token is issued.
 */
package com.ixdatro.base.push.fcm;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.ixdatro.base.PushApi;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.HttpCallback;

public class FcmTokenReporter {

    /**
     * Shared by both upload paths; it stays 1 if uploadToken runs before initialize.
     */
    private static int accountId = 1;

    public static void initialize(Context context, int accountId) {
        FcmTokenReporter.accountId = accountId;
        FirebaseApp.initializeApp(context);
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // A failed task or a null result uploads nothing, and nothing here tries again.
                if (task.isSuccessful() && task.getResult() != null) {
                    uploadToken(task.getResult().getToken());
                }
            }
        });
    }

    public static void uploadToken(String token) {
        // Only onSuccess is overridden, and the server reply is not inspected.
        ApiClient.create(PushApi.class).registerToken(accountId, token).enqueue(new HttpCallback<Object>() {
            @Override
            public void onSuccess(MulaResult<Object> result) {

            }
        });
    }
}
