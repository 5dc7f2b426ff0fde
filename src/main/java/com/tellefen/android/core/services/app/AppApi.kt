/*
 * Declares the HTTP endpoints of the app service as suspend functions, which a Retrofit-built
 * client turns into requests. Path and query values come from the arguments. postNotice serializes
 * its NoticeRequest as the request body and returns a list wrapper rather than a single response.
 */
package com.tellefen.android.core.services.app

import network.ApiResponse
import models.SubscriptionStatus
import models.NoticeRequest
import models.Notice
import network.ApiListResult
import models.ServiceResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AppApi {
    /**
     * max-age=0 makes caches revalidate, so each of the three GET calls returns fresh data and not
     * a cached copy.
     */
    @Headers("cache-control: max-age=0")
    @GET("exam/features")
    suspend fun getExamFeatures(
        @Query("country") currency: String,
        @Query("examGroup") examGroup: String,
        @Query("exam") exam: String,
    ): ApiResponse<List<String>?>

    @Headers("cache-control: max-age=0")
    @GET("health/{id}")
    suspend fun getHealth(@Path("id") userId: String): ApiResponse<ServiceResult>

    @Headers("cache-control: max-age=0")
    @GET("update/{appId}/{version}")
    suspend fun getAppUpdate(
        @Path("appId") appId: String,
        @Path("version") version: String
    ): ApiResponse<SubscriptionStatus>

    /**
     * Unlike the GET calls, this POST sets no cache header.
     */
    @POST("notice/{spaceId}")
    suspend fun postNotice(
        @Path("spaceId") spaceId: String, @Body body: NoticeRequest
    ): ApiListResult<Notice>
}
