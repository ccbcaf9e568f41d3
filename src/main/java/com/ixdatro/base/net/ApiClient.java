package com.ixdatro.base.net;

import com.ixdatro.base.http.core.HttpCall;
import com.ixdatro.base.http.core.HttpClientBuilder;
import com.ixdatro.base.http.core.HttpConfig;
import com.ixdatro.base.http.core.RequestParams;
import com.ixdatro.base.net.interceptor.BaseInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Entry point for backend calls: creates Retrofit services on the shared client and wraps their
 * calls for loading dialogs and lifecycle cancelling.
 */
public class ApiClient {
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;
    private static BaseInterceptor retrofitConverter;

    public static HttpConfig getConfig() {
        return HttpConfig.getInstance();
    }

    /**
     * A service on the shared client. The client is rebuilt when the base URL or the converter in
     * the config has changed since it was built.
     */
    public static <T> T create(Class<T> service) {
        return sharedRetrofit().create(service);
    }

    /**
     * A service on a client of its own, built from the given builder.
     */
    public static <T> T create(Class<T> service, HttpClientBuilder builder) {
        return builder.build2().create(service);
    }

    public static <T> HttpCall<T> wrap(Call<T> call) {
        return HttpCall.wrap(call);
    }

    public static RequestParams newParams() {
        return RequestParams.create();
    }

    private static synchronized Retrofit sharedRetrofit() {
        HttpConfig config = getConfig();
        if (retrofit == null || !config.getBaseUrl().equals(retrofitBaseUrl) || config.getConverter() != retrofitConverter) {
            retrofitBaseUrl = config.getBaseUrl();
            retrofitConverter = config.getConverter();
            retrofit = HttpClientBuilder.create().build2();
        }
        return retrofit;
    }
}
