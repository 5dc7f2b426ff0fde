/*
 * Draws the expand chevron for a collapsible section from a shared expanded flag.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

class ExpandIconContent(
    private val isExpanded: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        // Reading isExpanded.value during composition ties this icon to that state, so flipping
        // the flag recomposes it: false gives 0 degrees and true gives 180.
        Icon(
            imageVector =  Icons.Default.ExpandMore,
            contentDescription = "Expand",
            // Turned upside down while the section is expanded
            modifier = Modifier.rotate(if (isExpanded.value) 180f else 0f),
        )
    }
}
