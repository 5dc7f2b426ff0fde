/*
 * Draws the add icon for the card counter. It reads the shared count during composition, so the
 * tint updates whenever that state changes.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import com.neetcare.neetquestion.R

internal class AddIconContent(
    internal val numberOfCards: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // At exactly 100 the icon stays green. From 101 up it takes the ambient content color at
        // the ambient alpha.
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "Add",
            // Greyed out once the count goes past one hundred cards
            tint = if (numberOfCards.value <= 100) colorResource(R.color.md_green_500) else LocalContentColor.current.copy(
                alpha = LocalContentAlpha.current
            )
        )
    }
}
