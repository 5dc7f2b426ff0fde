/*
 * Fills the subscription screen's lazy list in a fixed order: an optional spacer, notices and a
 * current-subscription header, then pass products, extra products, an others section and a
 * purchase item. Each product list has its own header item, with keys and content types set per
 * index by IndexedItemKeyMapper and ItemContentTypeFunction2. The navigation controller, fragment
 * manager and badge flag arrive as State, so each item reads their current values when it is
 * composed.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.android.billingclient.api.Purchase
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.compose.NoticeList
import models.Notice
import model.GiftCardDetails
import subscriptions.SubscriptionInfo

class SubscriptionLazyColumnContent(
    private val subs: UiState<SubscriptionInfo, ServiceException>?,
    private val notice: List<Notice>,
    private val googlePlaySub: Purchase?,
    private val passProducts: List<GiftCardDetails>,
    private val extraProducts: List<GiftCardDetails>,
    private val fragment: PurchaseSubscriptionFragment,
    private val composeView: ComposeView,
    private val navController: State<NavController>,
    private val fm: State<FragmentManager>,
    private val isSubsBadgeEnabled: State<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke( scope: LazyListScope ) {
        // The spacer appears only after subscription data exists; a null state or a null value
        // skips it.
        if (subs?.value != null) {
            scope.item(content = NavigationComposables.spacerItem)
        }

        if (notice.isNotEmpty()) {
            // The fixed key keeps the notice item's identity stable while the items after it
            // change.
            scope.item(key = "notice") {
                NoticeList(notice, true)
            }
        }

        // The header is shown unless a known subscription is inactive.
        if (googlePlaySub != null && subs?.value?.isActive() != false) {
            scope.item {
                SubscriptionHeaderItem(fragment, composeView)(this)
            }
        }

        scope.item(content = NavigationComposables.passHeader)

        // Keys from IndexedItemKeyMapper must be unique across the whole list, including the
        // extras below, because Compose rejects duplicate keys in one lazy list.
        scope.items(
            passProducts.size,
            key = IndexedItemKeyMapper(passProducts),
            contentType = ItemContentTypeFunction2(passProducts),
            itemContent = { index ->
                PassProductItemContent(
                    passProducts,
                    passProducts,
                    navController,
                    fm,
                    isSubsBadgeEnabled
                )(this, index)
            }
        )

        scope.item(content = NavigationComposables.extrasHeader)

        scope.items(
            extraProducts.size,
            key = IndexedItemKeyMapper(extraProducts),
            contentType = ItemContentTypeFunction2(extraProducts),
            itemContent = { index ->
                ExtraProductItemContent(
                    extraProducts,
                    extraProducts,
                    navController,
                    fm,
                    isSubsBadgeEnabled
                )(this, index)
            }
        )

        scope.item(content = NavigationComposables.othersHeader)
        // The others section reads the NavController State only when this item is composed.
        scope.item {
            LazyHeaderItem(navController)(this)
        }
        // The purchase item always ends the list, after the others section.
        scope.item(content = NavigationComposables.purchaseItem)
        }
}
