/*
 * Pairs a consume call's BillingResult with its purchaseToken, which may be null.
 */
package billing

import com.android.billingclient.api.BillingResult

data class ConsumeResult(
    val billingResult: BillingResult,
    val purchaseToken: String?
)
