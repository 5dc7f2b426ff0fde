/*
 * Builds the subscription plans screen from the fragment's view model by observing the global
 * subscription result, the products flow and the purchase LiveData, then choosing one of three
 * layouts. When products have loaded, the plans are split by productType and passed to
 * SubscriptionLazyColumnContent inside a LazyColumn, together with notices, the pending purchase
 * and remembered derived states. On error it shows a message and a retry button. While the state
 * is neither success nor error, it shows a progress indicator.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import model.GiftCardDetails
import com.tellefen.android.core.services.subscription.EGSubscription
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.compose.rememberNotices
import com.neetcare.neetquestion.R

class SubscriptionPlansContent(
    private val fragment: PurchaseSubscriptionFragment,
    private val composeView: ComposeView,
) {
    @Composable
    operator fun invoke() {
        val subscriptionUIState by EGSubscription.subscriptionResult.observeAsState()
        val state by fragment.viewModel.productsFlow.collectAsState()
        // The products value is cast to a plan list, and a null value falls back to an empty list,
        // which leaves both filtered lists empty.
        val allPlans: List<GiftCardDetails> =
            (state.value as List<GiftCardDetails>?) ?: emptyList()
        // Plans whose productType is neither "tellefen_pass" nor "subscription" appear in neither
        // list and are never shown.
        val telleFenAmuPlans =
            allPlans.filter { it.productType == "tellefen_pass" }
        val subscriptionPlans =
            allPlans.filter { it.productType == "subscription" }
        val statusUIState = subscriptionUIState
        val pendingPurchase = fragment.viewModel.purchaseFlow.observeAsState()
        val purchase = pendingPurchase.value
        // Each provider is wrapped in derivedStateOf and remembered, so the same State object
        // survives recomposition and is recalculated only when state it reads changes.
        val navControllerState = remember { derivedStateOf(NavControllerProvider(fragment)) }
        val childFragmentManagerState = remember { derivedStateOf(ChildFragmentManagerProvider(fragment)) }
        val subsBadgeEnabledState = remember { derivedStateOf(SubsBadgeEnabledProvider) }

        if (state.isSuccess) {
            // The notices are requested for this single page key and passed into the list content.
            val notices = rememberNotices(
                *arrayOf("subscription-plans-page")
            )
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = SubscriptionLazyColumnContent(
                    subs = statusUIState,
                    notice = notices,
                    googlePlaySub = purchase,
                    passProducts = telleFenAmuPlans,
                    extraProducts = subscriptionPlans,
                    fragment = fragment,
                    composeView = composeView,
                    navController = navControllerState,
                    fm = childFragmentManagerState,
                    isSubsBadgeEnabled = subsBadgeEnabledState
                )
            )
        } else {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (state.isError) {
                    // Falls back to the generic HTTP error string when the error carries no
                    // message.
                    Text(state.error?.message ?: stringResource(R.string.http_unknown_error_description))
                    // Retry asks productsState to load again, passing the view model's scope
                    // rather than a scope owned by this composition.
                    Button(
                        onClick = { fragment.viewModel.productsState.load(fragment.viewModel.viewModelScope) },
                        modifier = Modifier.padding(top = 8.dp)
                    ) {
                        Text("Retry")
                    }
                } else {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
