// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.build.config.ApiConfig;

/**
 * Calls of the signed-in user carry its identifier and userSig. Asynchronous calls run on a
 * worker thread and answer on the main thread, as the SDK's callbacks do.
 */
class TIMServer {
    /** A refused call or a network failure (code 6012, as the SDK's timeout). */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Call<T> {
        T run() throws Failure;
    }

    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TIM-worker");
        thread.setDaemon(true);
        return thread;
    });

    static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /** POSTs the form to path and gives the envelope's result. */
    static JsonElement post(String path, Map<String, String> params) throws Failure {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.BASE_URL + path).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject envelope;
            try (InputStream in = connection.getInputStream()) {
                envelope = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            if (!"success".equals(envelope.get("code").getAsString())) {
                int code;
                try {
                    code = Integer.parseInt(envelope.get("code").getAsString());
                } catch (NumberFormatException e) {
                    code = 6999;
                }
                throw new Failure(code, envelope.get("message").getAsString());
            }
            JsonElement result = envelope.get("result");
            return result == null ? JsonNull.INSTANCE : result;
        } catch (IOException e) {
            throw new Failure(6012, "network: " + e.getMessage());
        }
    }

    /** A call of the signed-in user. */
    static JsonElement signed(String path, Map<String, String> params) throws Failure {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            throw new Failure(6014, "not logged in");
        }
        params.put("identifier", manager.getLoginUser());
        params.put("userSig", manager.userSig);
        return post(path, params);
    }

    static <T> void async(Call<T> call, TIMValueCallBack<T> callBack) {
        worker.execute(() -> {
            try {
                T value = call.run();
                onMain(() -> callBack.onSuccess(value));
            } catch (Failure failure) {
                onMain(() -> callBack.onError(failure.code, failure.getMessage()));
            }
        });
    }

    static void async(Call<?> call, TIMCallBack callBack) {
        async((Call<Object>) call::run, new TIMValueCallBack<Object>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess();
            }
        });
    }

    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
