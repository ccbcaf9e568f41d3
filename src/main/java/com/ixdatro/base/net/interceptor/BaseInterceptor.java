/*
 * Lets subclasses rewrite each request before passing it down the OkHttp chain.
 */
package com.ixdatro.base.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that sends a rewritten copy of each request.
 */
public abstract class BaseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(process(chain.request()));
    }

    /**
     * Must return the request to send; returning the argument sends it unchanged.
     */
    protected abstract Request process(Request request) throws IOException;
}
