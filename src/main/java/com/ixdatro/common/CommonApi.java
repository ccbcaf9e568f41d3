/*
 * Declares two Retrofit GET endpoints: one fetches an ad as MulaResult<AdBean> from arbitrary
 * query parameters, the other sends clientType and adId as query parameters.
 */
package com.ixdatro.common;

import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.common.entity.AdBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CommonApi {
    @GET("api/v2/common/getAd")
    Call<MulaResult<AdBean>> getAd(@QueryMap Map<String, Object> maps);

    @GET("api/v2/common/addAdCount")
    Call<MulaResult<Object>> addAdCount(@Query("clientType") String cliendType, @Query("adId") String adId);
}
