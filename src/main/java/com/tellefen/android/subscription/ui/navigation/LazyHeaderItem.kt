/*
 * Draws the gift card header card with a bold title, a themed description and two round outlined
 * buttons, buy in deep orange and redeem in green. Both click handlers are built from the shared
 * navControllerState and cached with remember, so recomposition reuses them until a different
 * State object is passed in.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.tellefen.android.design.compose.ContentWithThemeColor
import com.neetcare.neetquestion.R

// Gift card header item of the lazy list: title, description and the two navigation buttons.
class LazyHeaderItem(private val navControllerState: State<NavController>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val modifier = Modifier.fillMaxWidth()
        // LARGE is a plain Int that becomes 16.dp of inner padding, and 8.dp of spacing separates
        // the title, the description and the buttons.
        val LARGE = 16

        Card(modifier = modifier) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(LARGE.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Title
                Text(
                    text = "Gift Cards",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body1
                )

                // The description composable from NavigationComposables sits between the title and
                // the buttons, shown through ContentWithThemeColor.
                ContentWithThemeColor(NavigationComposables.giftCardDescription)

                // Buy Button
                val buyCallback = remember(navControllerState) {
                    // Keyed on navControllerState, so a new State instance yields a new handler
                    // and otherwise the same one keeps onClick stable.
                    NavigateToGiftCardsList(navControllerState)
                }
                // The label comes from NavigationComposables, and only the content color is
                // overridden.
                OutlinedButton(
                    onClick = buyCallback,
                    modifier = Modifier.fillMaxWidth(),
                    shape = CircleShape,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = colorResource(R.color.md_deep_orange_500)
                    ),
                    content = NavigationComposables.buyGiftCardsButton
                )

                // Redeem Button
                val redeemCallback = remember(navControllerState) {
                    // The redeem handler follows the same caching rule and key as the buy handler.
                    NavigateToRedeemGiftCardsRoute(navControllerState)
                }
                // The redeem button differs from the buy button only in its handler, its label and
                // its md_green_500 content color.
                OutlinedButton(
                    onClick = redeemCallback,
                    modifier = Modifier.fillMaxWidth(),
                    shape = CircleShape,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = colorResource(R.color.md_green_500)
                    ),
                    content = NavigationComposables.redeemGiftCardButton
                )
            }
        }
    }
}
