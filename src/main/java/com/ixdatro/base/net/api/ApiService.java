/*
 * Declares one Retrofit endpoint for each request encoding: a GET with only a query, a form POST,
 * a multipart POST and a JSON-body POST. Each takes its path per call through @Url, so a relative
 * path resolves against the client's base URL. Each also takes a header map and a query map. Each
 * answers with a MulaResult whose result stays raw Gson JSON for the caller to read.
 */
package com.ixdatro.base.net.api;

import com.google.gson.JsonElement;
import com.ixdatro.base.http.result.MulaResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Generic service behind {@link com.ixdatro.base.http.core.HttpSimple}: the path comes with each
 * call, then the extra headers, the query parameters and the body.
 */
public interface ApiService {

    /**
     * There is no body here, so every parameter must go in the query map.
     */
    @GET
    Call<MulaResult<JsonElement>> get(@Url String url, @HeaderMap Map<String, Object> headers,
                                      @QueryMap Map<String, Object> query);

    /**
     * Fields are form-url-encoded in the body while the query map still goes into the URL, so one
     * key can appear in both.
     */
    @FormUrlEncoded
    @POST
    Call<MulaResult<JsonElement>> post(@Url String url, @HeaderMap Map<String, Object> headers,
                                       @QueryMap Map<String, Object> query, @FieldMap Map<String, Object> fields);

    /**
     * ResultConverterFactory turns each part value into a part: a File becomes a file part typed
     * by its name, and any other value becomes plain text.
     */
    @Multipart
    @POST
    Call<MulaResult<JsonElement>> postMultipart(@Url String url, @HeaderMap Map<String, Object> headers,
                                                @QueryMap Map<String, Object> query, @PartMap Map<String, Object> parts);

    /**
     * The body is sent as JSON.
     */
    @POST
    Call<MulaResult<JsonElement>> postBody(@Url String url, @HeaderMap Map<String, Object> headers,
                                           @QueryMap Map<String, Object> query, @Body Object body);
}
