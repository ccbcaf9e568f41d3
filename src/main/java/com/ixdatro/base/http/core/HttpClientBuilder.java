/*
 * Collects per-request network settings and turns them into a Retrofit instance, filling each
 * unset value from the global HttpConfig. build2 makes an OkHttp client that uses one timeout for
 * connect, write and read, along with the SSL setup from SslHelper, the cookie jar, and the
 * ioConfig interceptor followed by any extra interceptors. It then builds a Retrofit with the
 * result converter, whose callbacks run on the Android main thread.
 */
package com.ixdatro.base.http.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.converter.ResultConverterFactory;
import com.ixdatro.base.net.interceptor.BaseInterceptor;
import com.ixdatro.base.net.ssl.SslHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class HttpClientBuilder {

    private String baseUrl;
    /**
     * Timeout in seconds; zero or less means the config value is used.
     */
    private long timeout;

    private CookieJar cookieJar;
    private BaseInterceptor ioConfig;

    private final List<Interceptor> interceptors = new ArrayList<>();

    public static HttpClientBuilder create() {
        return new HttpClientBuilder();
    }

    public HttpClientBuilder withTimeout(long t) {
        this.timeout = t;
        return this;
    }

    public HttpClientBuilder withBaseUrl(String b) {
        this.baseUrl = b;
        return this;
    }

    public HttpClientBuilder withCookieJar(CookieJar jar) {
        this.cookieJar = jar;
        return this;
    }

    public HttpClientBuilder withIoConfig(BaseInterceptor config) {
        this.ioConfig = config;
        return this;
    }

    /**
     * Null is ignored, so callers can pass an optional interceptor without checking it first.
     */
    public HttpClientBuilder addInterceptor2(Interceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return this;
    }

    /**
     * Unset fields are filled in place, so a second call reuses the values resolved by the first
     * one.
     */
    public Retrofit build2() {
        HttpConfig config = ApiClient.getConfig();
        // Example: never calling withTimeout, or passing 0, gives the config timeout, which
        // HttpConfig sets to 30 seconds.
        if (timeout <= 0) {
            timeout = config.getTimeout();
        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = config.getBaseUrl();
        }
        if (cookieJar == null) {
            cookieJar = config.getCookieJar();
        }
        if (ioConfig == null) {
            ioConfig = config.getConverter();
        }
        // ioConfig is added first, so it sees each request before the extra interceptors, which
        // then run in the order they were added.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .sslSocketFactory(SslHelper.getSslSocketFactory(), new SslHelper.DefaultTrustManager())
                .cookieJar(cookieJar)
                .addInterceptor(ioConfig);
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        // Answers are handled on the main thread, as Retrofit does by itself only when it detects Dalvik.
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(ResultConverterFactory.create())
                .client(builder.build())
                .build();
    }


}
