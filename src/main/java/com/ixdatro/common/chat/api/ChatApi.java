/*
 * Retrofit declarations for the chat backend. Every call is a GET with query parameters and
 * returns an unexecuted Call whose body is a MulaResult, wrapping a JSON object or, for deletion,
 * a String. Callers must execute or enqueue it.
 */
package com.ixdatro.common.chat.api;

import com.google.gson.JsonObject;
import com.ixdatro.base.http.result.MulaResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChatApi {
    /**
     * 获取云通信签名
     */
    @GET("api/tms/sig/getTencentSig")
    Call<MulaResult<JsonObject>> getTencentSig(@Query("userId") String userId);

    /**
     * Retrofit sends each path string as written, so its exact spelling is part of the endpoint.
     */
    @GET("api/tms/commonSentences/userSaveCoommonSentences")
    Call<MulaResult<JsonObject>> saveCommonSentence(@Query("userId") String userId,
                                                    @Query("userType") String userType,
                                                    @Query("content") String content);

    /**
     * 添加聊天记录
     */
    @GET("api/tms/commonSentences/addChatRecord")
    Call<MulaResult<JsonObject>> addChatRecord(@Query("userId") String userId,
                                                        @Query("driverId") String driverId,
                                                        @Query("orderId") String orderId,
                                                        @Query("instantChatOrderType") int instantChatOrderType);

    /**
     * Fetches common phrases filtered by order state, user type and user.
     */
    @GET("api/tms/commonSentences/getCommonSentencesList")
    Call<MulaResult<JsonObject>> getCommonSentencesList(@Query("orderState") String orderState,
                                                        @Query("userType") String userType,
                                                        @Query("userId") String userId);

    /**
     * Deletes a saved phrase by id for the given user; its body is a String rather than a JSON
     * object.
     */
    @GET("api/tms/commonSentences/userDelCoommonSentences")
    Call<MulaResult<String>> deleteCommonSentence(@Query("id") String id,
                                                           @Query("userId") String userId,
                                                           @Query("userType") String userType);
}
