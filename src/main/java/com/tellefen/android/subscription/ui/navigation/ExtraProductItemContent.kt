/*
 * Renders one row of a lazy product list. It looks up the product at the given index and hands it,
 * together with the extra products list and the current fragment manager, nav controller and badge
 * flag, to PurchaseSubscriptionFragment.renderProductItem.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import model.GiftCardDetails

class ExtraProductItemContent(
    private val items: List<GiftCardDetails>,
    private val extraProducts: List<GiftCardDetails>,
    private val navController: State<NavController>,
    private val fm: State<FragmentManager>,
    private val isSubsBadgeEnabled: State<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val product = items[index]
        // Each State is read here, during composition, so the row recomposes with the latest
        // holder values.
        PurchaseSubscriptionFragment.renderProductItem(
            extraProducts,
            product,
            fm.value,
            navController.value,
            isSubsBadgeEnabled.value
        )
    }
}
