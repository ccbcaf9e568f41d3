package com.ixdatro.base.net.interceptor;

import android.text.TextUtils;

import com.ixdatro.base.http.core.HttpConfig;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Adds the identity values of the configured request handler to every request: token, session,
 * device, app version, language and user agent as headers, and the user id (the token value) as a
 * query parameter under the handler's key unless the request already carries it.
 */
public class DefaultInterceptor extends BaseInterceptor {

    @Override
    protected Request process(Request request) {
        HttpConfig.RequestHandler handler = HttpConfig.getInstance().getRequestHandler();
        if (handler == null) {
            return request;
        }
        // Values may hold non-ASCII text (device names), which the checked header methods refuse.
        Headers.Builder headers = request.headers().newBuilder();
        setHeader(headers, "token", handler.getAuthToken());
        setHeader(headers, "sessionId", handler.getSessionId());
        setHeader(headers, "deviceId", handler.getDeviceId());
        setHeader(headers, "appVersion", handler.getAppVersion());
        setHeader(headers, "language", handler.getLanguage());
        setHeader(headers, "User-Agent", handler.getUserAgent());

        HttpUrl url = request.url();
        String userIdKey = handler.getUserIdKey();
        String userId = handler.getAuthToken();
        if (!TextUtils.isEmpty(userIdKey) && !TextUtils.isEmpty(userId) && url.queryParameter(userIdKey) == null) {
            url = url.newBuilder().addQueryParameter(userIdKey, userId).build();
        }
        return request.newBuilder().headers(headers.build()).url(url).build();
    }

    private static void setHeader(Headers.Builder headers, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            headers.removeAll(name);
            headers.addUnsafeNonAscii(name, value);
        }
    }
}
