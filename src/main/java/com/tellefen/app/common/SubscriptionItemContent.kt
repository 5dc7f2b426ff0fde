/*
 * Fills a grid cell with a subscription card. The card's click handler is built from the nav
 * controller, and its body is the current-exam row, which draws nothing while hidden.
 */
package com.tellefen.app.common

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.tellefen.android.subscription.ui.components.SubscriptionCard

@Composable
internal fun LazyGridItemScope.SubscriptionItemContent(navController: NavController) {
    SubscriptionCard(
        onCardClicked = SubscriptionPlansNavigation(navController),
        content = { CurrentExamContent(navController) },
    )
}
