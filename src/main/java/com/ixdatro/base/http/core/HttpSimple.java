/*
 * Fluent request builder: it collects a URL, a method, parameters and per-request overrides.
 * execute then picks one ApiService method, creates the service with this request's builder and
 * sends the call through HttpCall. Parameters go through RequestParams, which flags the request as
 * multipart when any value is not a simple type. Overrides that are never set, such as timeout,
 * base URL, cookie jar and converter, stay zero or null, so HttpClientBuilder falls back to the
 * global config for them.
 */
package com.ixdatro.base.http.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.api.ApiService;
import com.ixdatro.base.net.callback.BaseCallback;
import com.ixdatro.base.net.callback.ResultCallback;
import com.ixdatro.base.net.interceptor.BaseInterceptor;
import com.ixdatro.base.net.interceptor.ProcessorInterceptor;
import com.ixdatro.base.net.processor.RequestProcessor;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.CookieJar;

import retrofit2.Call;

public class HttpSimple {


    /**
     * Shared immutable empty map, passed where a service method needs a map that this request
     * leaves empty.
     */
    private static final Map<String, Object> EMPTY_PARAMS = Collections.emptyMap();

    private String url;

    /**
     * Only "POST" is treated specially; any other value resolves to GET.
     */
    private String method = "GET";

    private Lifecycle.Event lifecycleEvent;
    private LifecycleOwner lifecycle;
    private LoadingDialog dialog;

    private long timeout;
    private Object body;
    private CookieJar cookieJar;
    private BaseInterceptor options;
    private RequestProcessor formBody;
    private RequestProcessor multipartBody;

    private final Map<String, Object> extraParams = new LinkedHashMap<>();
    private final RequestParams requestParams = RequestParams.create();

    private String baseUrl;

    private HttpSimple(String url) {
        this.url = url;
    }

    public static HttpSimple of(String url) {
        return new HttpSimple(url);
    }

    /**
     * The order of checks sets precedence: a body wins, then multipart, then the method. Example:
     * post() with a File parameter and no body gives postPart, not postNormal.
     */
    private ApiType resolveApiType(){
        if (body != null) {
            return ApiType.postBody;
        }
        if (requestParams.isMultipart()) {
            return ApiType.postPart;
        }
        switch (method){
            case "POST":
                return ApiType.postNormal;
            case "GET":
            default:
                return ApiType.getNormal;

        }
    }

    private HttpClientBuilder buildConfig(){
        HttpClientBuilder c = HttpClientBuilder.create();
        c.withTimeout(timeout);
        c.withBaseUrl(baseUrl);
        c.withCookieJar(cookieJar);
        c.withIoConfig(options);
        // Both processors are handed over even when they are null.
        c.addInterceptor2(new ProcessorInterceptor(formBody, multipartBody));
        return c;
    }

    public HttpSimple post() {
        this.method = "POST";
        return this;
    }

    /**
     * Can be called more than once: later keys overwrite earlier ones, and File keys are renamed
     * by RequestParams.
     */
    public HttpSimple withParams(Map<String, Object> params) {
        requestParams.putAll(params);
        return this;
    }

    public Cancelable execute(ResultCallback block) {
        Map<String, Object> map = requestParams.getParams();
        // buildConfig makes a new builder on every execute, carrying this request's overrides.
        ApiService api = ApiClient.create(ApiService.class, buildConfig());
        Call call;
        ApiType apiType = resolveApiType();
        switch (apiType) {
            case postBody:
                call = api.postBody(url, extraParams, map, body);
                break;
            case postPart:
                // For both post variants the parameters go in the last argument, and the third
                // argument gets the empty map.
                call = api.postMultipart(url, extraParams, EMPTY_PARAMS, map);
                break;
            case postNormal:
                call = api.post(url, extraParams, EMPTY_PARAMS, map);
                break;
            case getNormal:
            default:
                call = api.get(url, extraParams, map);
                break;
        }
        return send(call, block);
    }

    private <T> Cancelable send(Call<T> call, BaseCallback<T> block) {
        // A null lifecycle owner means the call is never cancelled by lifecycle events.
        return HttpCall.wrap(call).withDialog(dialog).withLifecycleEvent(lifecycle, lifecycleEvent).execute(block);
    }

    private enum ApiType {
        getNormal,
        postNormal,
        postPart,
        postBody
    }

}
