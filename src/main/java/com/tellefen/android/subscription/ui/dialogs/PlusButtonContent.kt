/*
 * Draws the plus icon for the quantity control and reads the shared quantity state to pick its
 * tint, so it recomposes whenever the quantity changes.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.colorResource
import com.neetcare.neetquestion.R

@Composable
fun PlusButtonContent(multiply: State<Int>) {
    // Tinted green only while the quantity is below 12. For example, 11 gives green, while 12 uses
    // the ambient content colour at the current content alpha.
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = "add",
        tint = if (multiply.value < 12)
            colorResource(R.color.md_green_500)
        else
            LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    )
}
