/*
 * Holds fixed composable lambdas with static English text for subscription status UI: an empty
 * placeholder, a close label and a free-trial title and description.
 */
package com.tellefen.android.subscription.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object SubscriptionStatusComposables {
    /**
     * Emits nothing, so it can fill a composable slot that needs a value but should show no
     * content.
     */
    val placeholderLambda = @Composable {
    }

    /**
     * The RowScope receiver lets this lambda be passed where row-scoped content is expected, such
     * as a Material button's content slot.
     */
    val closeButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Close")
    }

    val freeTrialTitleLambda = @Composable {
        Text("What is Free Trial?")
    }


    val freeTrialDescriptionLambda = @Composable {
        Text(text = "Free trial lets you explore our platform for a short period of time at free of cost to let you decide if our services are useful to you or not. So that your money don't get wasted.\n\nHope you understand")
    }
}
