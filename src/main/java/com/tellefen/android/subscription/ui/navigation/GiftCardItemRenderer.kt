/*
 * Renders one gift card row of a lazy list. It first works out from the item scope and index
 * whether anything changed, and skips when the composer allows it. Otherwise it takes items[index]
 * and passes it to the fragment's ProductCard with the child fragment manager, navController and
 * the badge flag's current value.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.navigation.i_2
import model.GiftCardDetails

class GiftCardItemRenderer(
    private val items: List<GiftCardDetails>,
    private val fragment: PurchaseGiftCardsFragment,
    private val navController: i_2,
    private val isSubsBadgeEnabled: State<Boolean>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Skip the item when neither the scope nor the index changed
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // For example, changed=128 with both composer.changed calls false gives 128|2 = 130, then
        // 130|16 = 146, which passes the mask test and skips. If only the index changed, dirty is
        // 162, and 162 and 0x2db is 130, so the card renders.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The index must lie within items; it selects the product, and the badge flag is read
            // fresh on every render.
            val product = items[index]
            val childFragmentManager = fragment.childFragmentManager
            fragment.ProductCard(product, childFragmentManager, navController, isSubsBadgeEnabled.value, composer, 33352)
        }
    }
}
