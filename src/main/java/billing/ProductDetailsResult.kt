/*
 * Pairs a BillingResult with the product details; both the list and its entries may be null.
 */
package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails?>?
)
