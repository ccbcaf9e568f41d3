package com.ixdatro.base.push.fcm;

import android.content.Context;

import com.google.android.gms.tasks.g;
import com.google.firebase.c_2;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.a_2;
import com.ixdatro.base.PushApi;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.HttpCallback;

public class FcmTokenReporter {

    /**
     * Defaults to 1 until initialize runs. Each upload reads it at call time.
     */
    private static int accountId = 1;

    public static void initialize(Context context, int accountId) {
        // Stored before the token request, so the upload triggered by its result uses this
        // account.
        FcmTokenReporter.accountId = accountId;
        c_2.a(context);
        FirebaseInstanceId.j().b().a(new com.google.android.gms.tasks.c_2<a_2>() {
            @Override
            public void a(g<a_2> task) {
                if (task.e() && task.b() != null) {
                    uploadToken(task.b().a());
                }
            }
        });
    }

    public static void uploadToken(String token) {
        // The server reply is ignored, so a failed registration is neither reported nor retried
        // here.
        ApiClient.create(PushApi.class).registerToken(accountId, token).enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(MulaResult<Object> result) {

            }
        });
    }
}
