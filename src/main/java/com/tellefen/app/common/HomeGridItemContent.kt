/*
 * Renders a full-width button whose content is telegramSection and whose click runs an
 * OpenSupportLinkAction bound to the fragment.
 */
package com.tellefen.app.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LazyGridItemScope.HomeGridItemContent(
    fragment: HomeFragment
) {
    Button(
        onClick = OpenSupportLinkAction(fragment),
        modifier = Modifier.fillMaxWidth()
    ) { telegramSection() }
}
