/*
 * Declares the Retrofit endpoints for subscription, in-app purchase, gift card and order calls.
 * Every method is a suspend function, so callers must invoke them from a coroutine, and each
 * returns a parsed response wrapper whose own code tells success from an API error.
 */
package com.tellefen.android.core.services.subscription

import network.ApiListResult
import network.ApiResponse as ApiResponse2
import network.ApiResultResponse
import model.GiftCardDetails
import giftcard.GiftCardItem
import model.GiftCardVerification
import commerce.OrderDetailsResponse
import commerce.OrderRequest
import commerce.OrderResponse
import subscriptions.SubscriptionInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SubscriptionApi {
    @POST("shift")
    suspend fun postShift(): ApiResultResponse
    
    @GET("subscription")
    suspend fun getSubscription(): ApiResponse2<SubscriptionInfo>
    
    @POST("google-play-inapp-acknowledge")
    suspend fun acknowledgeInAppPurchase(@Body body: Map<String, String?>): ApiResultResponse

    @POST("google-play-restore")
    suspend fun restoreGooglePlayPurchases(@Body body: Map<String, String?>, @Query("app") app: String): ApiResultResponse
    
    @GET("gift-cards")
    suspend fun getGiftCards(): ApiListResult<GiftCardItem>

    @GET("products")
    suspend fun getProducts(@Query("currency") currency: String): ApiListResult<GiftCardDetails>
    
    @POST("orders")
    suspend fun createOrder(@Body body: OrderRequest): ApiResponse2<OrderResponse>
    
    /**
     * Uses the same POST orders path and body type as createOrder; only the response is parsed
     * into a different model.
     */
    @POST("orders")
    suspend fun createOrderDetails(@Body body: OrderRequest): ApiResponse2<OrderDetailsResponse>
    
    @POST("orders/gift-card")
    suspend fun purchaseGiftCard(@Body body: OrderRequest): ApiResponse2<OrderResponse>
    
    @POST("gift-cards/redeem")
    suspend fun redeemGiftCard(@Body body: GiftCardRedeemBody): ApiResponse2<GiftCardVerification>
}
