/*
 * Turns three billing listener callbacks into ConsumeResult, ProductDetailsResult and
 * PurchasesResult values. Each one goes to the single channel object passed in at construction, so
 * one instance can serve all three listeners.
 */
package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

// Wraps each billing callback in its result type and hands it to the pending result.
class BillingResultRelay(
    channel: kotlinx.coroutines.r_2
) : y3.h_2, y3.k_2, y3.m_2 {
    val channel: kotlinx.coroutines.q_2 = channel

    override fun a(billingResult: BillingResult, purchaseToken: String?) {
        channel.U(ConsumeResult(billingResult, purchaseToken))
    }

    override fun b(
        billingResult: BillingResult,
        productDetailsList: ArrayList<ProductDetails?>?
    ) {
        // The callback's ArrayList is stored as a nullable List, so a null list passes through
        // unchanged.
        channel.U(ProductDetailsResult(billingResult, productDetailsList))
    }

    override fun e(
        billingResult: BillingResult,
        purchases: List<Purchase?>
    ) {
        channel.U(PurchasesResult(billingResult, purchases))
    }
}
