package com.tellefen.android.core.services.subscription

// PENDING: import api.ApiListResult
import network.ApiResponse as ApiResponse2
import network.ApiResultResponse
// PENDING: import catalog.GiftCardDetails
// PENDING: import catalog.GiftCardItem
// PENDING: import commerce.GiftCardRedeemRequest
// PENDING: import commerce.GiftCardVerification
// PENDING: import commerce.OrderDetailsResponse
// PENDING: import commerce.OrderRequest
// PENDING: import commerce.OrderResponse
import subscriptions.SubscriptionInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
// PENDING: import retrofit2.http.Query

/**
 * Retrofit endpoints. Paths are relative, so they resolve against the client's base URL.
 */
interface SubscriptionApi {
    @POST("shift")
    suspend fun postShift(): ApiResultResponse
    
    @GET("subscription")
    suspend fun getSubscription(): ApiResponse2<SubscriptionInfo>
    
    // PENDING: @POST("google-play-inapp-acknowledge")
    // PENDING: suspend fun acknowledgeInAppPurchase(@Body body: Map<String, String?>): ApiResultResponse

    // PENDING: @POST("google-play-restore")
    // PENDING: suspend fun restoreGooglePlayPurchases(@Body body: Map<String, String?>, @Query("app") app: String): ApiResultResponse
    
    // PENDING: @GET("gift-cards")
    // PENDING: suspend fun getGiftCards(): ApiListResult<GiftCardItem>

    // PENDING: @GET("products")
    // PENDING: suspend fun getProducts(@Query("currency") currency: String): ApiListResult<GiftCardDetails>
    
    // PENDING: /**
     // PENDING: * createOrder and createOrderDetails post the same body to the same path. They differ only in
     // PENDING: * how the response is decoded.
     // PENDING: */
    // PENDING: @POST("orders")
    // PENDING: suspend fun createOrder(@Body body: OrderRequest): ApiResponse2<OrderResponse>
    
    // PENDING: @POST("orders")
    // PENDING: suspend fun createOrderDetails(@Body body: OrderRequest): ApiResponse2<OrderDetailsResponse>
    
    // PENDING: /**
     // PENDING: * Gift card purchases use a separate path but the same OrderRequest body.
     // PENDING: */
    // PENDING: @POST("orders/gift-card")
    // PENDING: suspend fun purchaseGiftCard(@Body body: OrderRequest): ApiResponse2<OrderResponse>
    
    // PENDING: @POST("gift-cards/redeem")
    // PENDING: suspend fun redeemGiftCard(@Body body: GiftCardRedeemRequest): ApiResponse2<GiftCardVerification>
}
