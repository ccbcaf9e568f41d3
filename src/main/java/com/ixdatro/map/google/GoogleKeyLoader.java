/*
 * Fetches the Google Maps key from the server into the static apiKey and reports the outcome
 * through KeyCallback. A network error schedules the same request again after 3000 ms, and this
 * repeats until a non-network outcome arrives. Other failures report false.
 */
package com.ixdatro.map.google;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.util.JsonUtil;

import java.util.HashMap;
import java.util.UUID;

public class GoogleKeyLoader {
    // The created values are discarded; no state is kept.
    static {
        UUID.randomUUID().toString();
        new HashMap<>();
        new HashMap<>();
    }

    /**
     * Other code reads this as the current key. Only a non-empty EXT_KEY from a successful fetch
     * replaces it.
     */
    public static String apiKey = "YOUR_GOOGLE_MAPS_API_KEY";

    public static void fetchApiKey(KeyCallback callback) {
        ApiClient.create(GoogleKeyService.class).fetchGoogleKeys().enqueue(new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> result) {
                String key = JsonUtil.getString(result.getResult(), "EXT_KEY");
                // A missing or empty EXT_KEY still reports true and leaves the previous key in
                // place.
                if (!TextUtils.isEmpty(key)) apiKey = key;
                if (callback != null) {
                    callback.onKeyResult(true);
                }
            }

            @Override
            public void onFailure(MulaResult<JsonObject> result) {
                if (result.getStatus() == MulaResult.Status.ERROR_NET) {
                    // The retry passes the same callback on, so the callback fires once, after the
                    // first non-network outcome.
                    new Handler().postDelayed(() -> fetchApiKey(callback), 3000);
                } else {
                    if (callback != null) callback.onKeyResult(false);
                }
            }
        });
    }

    public interface KeyCallback {
        void onKeyResult(boolean ok);
    }
}
