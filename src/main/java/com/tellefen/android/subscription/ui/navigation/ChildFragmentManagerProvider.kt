/*
 * Returns the purchase fragment's child fragment manager, reading it again at every call.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.fragment.app.FragmentManager

class ChildFragmentManagerProvider(
    private val fragment: PurchaseSubscriptionFragment,
): () -> FragmentManager {
    override fun invoke() = fragment.childFragmentManager
}
