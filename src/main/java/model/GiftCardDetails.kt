package model

import com.android.billingclient.api.ProductDetails

/**
 * A product of the subscription service as `GET products` lists it: a pass, a plan or an extra,
 * with its price (in hundredths of the currency), validity and benefits. The Play product details
 * are attached on the device.
 */
data class GiftCardDetails(
    val id: String = "",
    val productId: String = "",
    val productType: String = "",
    val title: String = "",
    val description: String = "",
    val validityDays: Long = 0L,
    val price: Price = Price(),
    val benefits: Benefits? = null,
    val badge: String? = null
) {
    data class Price(val currency: String = "", val amount: Long = 0L)

    data class Benefits(val limits: List<String>? = null, val features: List<String>? = null)

    @Transient
    var productDetails: ProductDetails? = null

    val skuDetails get() = productDetails

    /** A TelleFen pass: the subscription itself; extras ("subscription" plans) add to a pass. */
    val isPass get() = productType == "tellefen_pass"

    fun isSubscription() = isPass

    fun isMostPopular() = badge == "most-popular"

    fun isBestValue() = badge == "best-value"
}
