/*
 * Looks up the purchase fragment's navigation controller at every call, so it is resolved only
 * when invoked.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

class NavControllerProvider(
    private val fragment: PurchaseSubscriptionFragment,
): () -> NavController {
    override fun invoke(): NavController {
        return fragment.findNavController()
    }
}
