package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * The list is never null here, but its entries may be.
 */
data class PurchasesResult(
    val billingResult: BillingResult,
    val purchasesList: List<Purchase?>
)
