package com.ixdatro.map.google;

import com.google.gson.JsonObject;
import com.ixdatro.base.http.result.MulaResult;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit declaration of the GET request that returns the Google key data wrapped in MulaResult.
 */
public interface GoogleKeyService {

    /**
     * 获取key
     */
    @GET("api/tms/googleKey/getGoogleKeys?isVerify=0")
    Call<MulaResult<JsonObject>> fetchGoogleKeys();
}
