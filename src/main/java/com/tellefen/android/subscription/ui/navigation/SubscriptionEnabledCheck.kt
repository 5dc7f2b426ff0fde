/*
 * Returns true when the subscription state supports the product. A single product needs a non-null
 * current() value, and any other product needs a non-empty entries() list. A null state or value
 * gives false in both branches through the safe calls.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import model.GiftCardDetails
import subscriptions.SubscriptionInfo

class SubscriptionEnabledCheck(
    private val product: GiftCardDetails,
    private val mSubs: State<UiState<SubscriptionInfo, ServiceException>>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return if (product.isSingle()) {
            PurchaseSubscriptionFragment.StateAccessors.getSubsState(mSubs)?.value?.current() != null
        } else {
            PurchaseSubscriptionFragment.StateAccessors.getSubsState(mSubs)?.value?.entries()
                ?.isNotEmpty() == true
        }
    }
}
