package com.tellefen.android.core.services.subscription

/**
 * Asks the subscription service to restore a Google Play purchase of this app on the signed-in
 * account (`POST google-play-restore`); a refusal is thrown as a ServiceException.
 */
suspend fun GooglePlayRestore(productId: String, purchaseToken: String, app: String) {
    val response = EGSubscription.api.restoreGooglePlayPurchases(
        mapOf("sku" to productId, "purchaseToken" to purchaseToken),
        app
    )
    if (response.code != 0) throw response.toServiceException()
}
