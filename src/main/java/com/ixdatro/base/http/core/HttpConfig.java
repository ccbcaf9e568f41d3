/*
 * Process-wide defaults for the HTTP layer, held in one lazily created instance. A HttpConfig
 * supplies the fallbacks that HttpClientBuilder and HttpCall use. The constructor turns debug on
 * and sets a 30-second timeout, the build-time base URL, no cookies, a DefaultInterceptor
 * converter, a cache path, and a dialog factory that makes no dialog. Setters return the instance
 * for chaining; most of them ignore null or empty input and keep the earlier value.
 */
package com.ixdatro.base.http.core;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.net.interceptor.BaseInterceptor;
import com.ixdatro.base.net.interceptor.DefaultInterceptor;

import app.build.config.ApiConfig;
import okhttp3.CookieJar;

public class HttpConfig {
    private static HttpConfig instance;
    private CookieJar cookieJar;
    private BaseInterceptor converter;
    private boolean debug;
    private long timeout;
    private String cacheDir;
    private String baseUrl;
    private DialogFactory dialogFactory;
    /**
     * Stays null until setRequestHandler receives a non-null handler.
     */
    private RequestHandler requestHandler;

    public static HttpConfig getInstance() {
        // The whole check-and-create runs under the lock, so two threads cannot each create an
        // instance.
        synchronized (HttpConfig.class) {
            if (instance == null) {
                instance = new HttpConfig();
            }
            return instance;
        }
    }

    private HttpConfig() {
        debug = true;
        timeout = 30L;
        baseUrl = ApiConfig.BASE_URL;
        cookieJar = CookieJar.NO_COOKIES;
        converter = new DefaultInterceptor();
        // Absolute path of the platform's download cache directory.
        cacheDir = Environment.getDownloadCacheDirectory().getAbsolutePath();
        dialogFactory = new DefaultDialogFactory();
    }

    public HttpConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public CookieJar getCookieJar() {
        return cookieJar;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public DialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public RequestHandler getRequestHandler() {
        return requestHandler;
    }

    public BaseInterceptor getConverter() {
        return converter;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * A null or empty string keeps the current URL.
     */
    public HttpConfig setBaseUrl(String baseUrl) {
        if (!TextUtils.isEmpty(baseUrl)) {
            this.baseUrl = baseUrl;
        }
        return this;
    }

    /**
     * Unlike the other setters, null here resets the converter to a new DefaultInterceptor rather
     * than keeping the current one.
     */
    public HttpConfig setConverter(BaseInterceptor converter) {
        if (converter != null) {
            this.converter = converter;
        } else {
            this.converter = new DefaultInterceptor();
        }
        return this;
    }

    public HttpConfig setDialogFactory(DialogFactory dialogFactory) {
        if (dialogFactory != null) {
            this.dialogFactory = dialogFactory;
        }
        return this;
    }

    public HttpConfig setRequestHandler(RequestHandler requestHandler) {
        if (requestHandler != null) {
            this.requestHandler = requestHandler;
        }
        return this;
    }

    /**
     * Supplies the identity values sent with every request and hears about failed results.
     */
    public interface RequestHandler {
        void onTokenExpired();
        <T> void onResult(MulaResult<T> result);
        String getAuthToken();
        String getSessionId();
        String getLanguage();
        String getDeviceId();
        String getAppVersion();
        String getUserAgent();
        /**
         * The parameter name under which the user id is sent.
         */
        String getUserIdKey();
    }

    public interface DialogFactory {
        LoadingDialog createDialog(Context context);
    }

    /**
     * Returns null, so HttpCall.withContext yields no dialog until another factory is set.
     */
    public static class DefaultDialogFactory implements DialogFactory{
        @Override
        public LoadingDialog createDialog(Context context) {
            return null;
        }
    }
}
