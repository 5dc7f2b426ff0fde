/*
 * Renders one pass product row of a lazy list. It passes the product at the index with the pass
 * products list, fragment manager, nav controller and badge flag to the shared renderProductItem.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import model.GiftCardDetails

class PassProductItemContent(
    private val items: List<GiftCardDetails>,
    private val passProducts: List<GiftCardDetails>,
    private val navController: State<NavController>,
    private val fm: State<FragmentManager>,
    private val isSubsBadgeEnabled: State<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws before anything is drawn.
        val product = items[index]

        // The .value reads subscribe this row to the State holders, so a changed controller or
        // badge flag recomposes it.
        PurchaseSubscriptionFragment.renderProductItem(
            passProducts,
            product,
            fm.value,
            navController.value,
            isSubsBadgeEnabled.value
        )
    }
}
