/*
 * Holds reusable composable lambdas that render the headings, descriptions, button labels and FAQ
 * answers of the subscription screens. Each lambda's receiver decides where it can be called:
 * LazyItemScope ones go inside lazy list items, RowScope ones go into button content slots, and
 * ones with no receiver can be called from anywhere. The two headers with descriptions nest their
 * description lambda under a lowered content alpha. Because these are vals on an object, each
 * lambda is created once and shared by every caller.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tellefen.android.subscription.ui.components.SubscriptionCard
import com.neetcare.neetquestion.R

// Shared composable lambdas for list items, button labels and FAQ answers of the subscription screens.
internal object NavigationComposables {

    /**
     * Renders a full-width SubscriptionCard with isClickAble = false, so this list item shows a
     * card that takes no taps.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        SubscriptionCard(Modifier.fillMaxWidth(), isClickAble = false)
    }

    /**
     * The label comes from a string resource, so it follows the device locale, unlike the
     * hard-coded English labels further down.
     */
    val restoreSubscriptionButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.subscription_ui_action_restore_subscription))
    }

    /**
     * It has no receiver, so passHeader can call it from inside its Column. The caption style
     * keeps it smaller than the bold body1 title.
     */
    val purchasePlanItem: @Composable () -> Unit = {
        Text(
            text = "It lets you access our platform (apps, websites, etc...) for a specific period of time based on your plan",
            style = MaterialTheme.typography.caption,
        )
    }

    /**
     * The Column stacks the title and its description with a 4.dp gap, aligned to the start edge.
     */
    val passHeader: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "TelleFen Pass",
                style = MaterialTheme.typography.body1,
                fontWeight = FontWeight.Bold,
            )
            // Sets LocalContentAlpha to medium only for the nested description, so that text is
            // dimmed while the title above keeps the default alpha.
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.medium
            ) {
                purchasePlanItem()
            }
        }
    }

    /**
     * This is reused by extrasHeader, which wraps it in the same medium-alpha provider.
     */
    val passDescription: @Composable () -> Unit = {
        Text(
            text = "While TelleFen Pass lets you access our platform, extras increase some limits and also unlock some additional features",
            style = MaterialTheme.typography.caption,
        )
    }

    /**
     * Uses the same layout as passHeader, with passDescription as the dimmed second line.
     */
    val extrasHeader: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Extras (Optional)",
                style = MaterialTheme.typography.body1,
                fontWeight = FontWeight.Bold,
            )
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.medium
            ) {
                passDescription()
            }
        }
    }

    /**
     * This is a single bold title with no Column and no description under it.
     */
    val othersHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Others",
            style = MaterialTheme.typography.body1,
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * No style is passed, so the text takes the default typography from the surrounding theme.
     */
    val giftCardDescription: @Composable () -> Unit = {
        Text(text = "You can use a gift card to share TelleFen pass with your friends. If you are a teacher, you can also share it with your students.")
    }

    val buyGiftCardsButton: @Composable RowScope.() -> Unit = {
        Text(text = "Buy or Manage Gift Cards")
    }

    val redeemGiftCardButton: @Composable RowScope.() -> Unit = {
        Text(text = "Redeem a Gift Card")
    }

    /**
     * Hands the whole list item to renderFaqSection, called through the
     * PurchaseSubscriptionFragment class name rather than an instance.
     */
    val purchaseItem: @Composable LazyItemScope.() -> Unit = {
        PurchaseSubscriptionFragment.renderFaqSection()
    }

    /**
     * Like restoreSubscriptionButton, this label is read from resources.
     */
    val retryButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.action_retry))
    }

    /**
     * The "\n\n" separators make paragraph breaks inside one Text. It uses the same body2 style as
     * the other FAQ answer lambdas.
     */
    val mockTestsText: @Composable () -> Unit = {
        Text(
            text =
                "There is no limit to the number of times you may take our mock tests. We do not impose any restrictions on the number of times you may attempt them.\n\n" +
                "Our system has a limit on the number of tests that can be saved in your test history. If you reach this limit, you can make space for new tests by deleting older ones. Alternatively, if you prefer to keep your older test analysis, you may consider upgrading to our extra subscription plans, which offer a higher limit for your test history storage.",
            style = MaterialTheme.typography.body2
        )
    }

    /**
     * Three paragraphs are joined with + into a single string, shown by one Text in body2.
     */
    val deviceLimitText: @Composable () -> Unit = {
        Text(
            text =
                "If you have an TelleFen pass or are currently enjoying a free trial, you can access our services from one device at a time.\n\n" +
                "If you log in to a new device with the same account, your previous session will be automatically logged out.\n\n" +
                "If you wish to use our services on multiple devices concurrently, we recommend that you consider upgrading to our extra subscription plans. These plans provide the ability to access our services on multiple devices at the same time.",
            style = MaterialTheme.typography.body2
        )
    }

    /**
     * This is one paragraph with no breaks, styled body2 like the other answers.
     */
    val dataLimitText: @Composable () -> Unit = {
        Text(
            text =
                "You can't create or update any existing data linked to your account until you come under your current plan limit! You can only view your data before 6 months from your subscription expiration after that your data will be deleted to based on free plan limits.",
            style = MaterialTheme.typography.body2
        )
    }
}
