/*
 * Composable trailing icon for an exposed dropdown menu. It reads expanded.value during
 * composition, so the icon recomposes and changes whenever that shared state flips.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
internal class ExpandedMenuContent(
    private val expanded: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = this.expanded.value)
    }
}
