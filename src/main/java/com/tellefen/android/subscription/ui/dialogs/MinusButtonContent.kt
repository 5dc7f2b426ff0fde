/*
 * Draws the minus icon for the quantity control and reads the shared quantity state to pick its
 * tint, so it recomposes whenever the quantity changes.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.neetcare.neetquestion.R

@Composable
fun MinusButtonContent(multiply: State<Int>) {
    // Tinted green only while the quantity is above 1. For example, 2 gives green, while 1 uses
    // the ambient content colour at the current content alpha.
    Icon(
        painter = painterResource(R.drawable.ic_baseline_remove_circle_24),
        contentDescription = "minus",
        tint = if (multiply.value > 1)
            colorResource(R.color.md_green_500)
        else
            LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    )
}
