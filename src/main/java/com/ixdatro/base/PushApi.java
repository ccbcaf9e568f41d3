package com.ixdatro.base;

import com.ixdatro.base.http.result.MulaResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Registration of the device's push (FCM) token with the backend.
 */
public interface PushApi {

    @GET("api/v2/push/registerToken")
    Call<MulaResult<Object>> registerToken(@Query("accountId") int accountId, @Query("token") String token);
}
