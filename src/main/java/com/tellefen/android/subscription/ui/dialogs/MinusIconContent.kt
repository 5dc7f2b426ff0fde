/*
 * Draws the minus icon for the card counter. It reads the shared count during composition, so its
 * tint follows each change.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.neetcare.neetquestion.R

internal class MinusIconContent(
    internal val numberOfCards: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Green from two cards up. At one or below it uses the ambient content color at the
        // ambient alpha.
        Icon(
            painter = painterResource(R.drawable.ic_baseline_remove_circle_24),
            contentDescription = "Minus",
            // Greyed out once the count is down to one card
            tint = if (numberOfCards.value > 1) colorResource(R.color.md_green_500) else LocalContentColor.current.copy(
                alpha = LocalContentAlpha.current
            )
        )
    }
}
