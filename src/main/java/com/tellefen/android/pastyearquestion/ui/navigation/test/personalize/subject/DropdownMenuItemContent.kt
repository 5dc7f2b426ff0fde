/*
 * Composable dropdown item content that shows one option string as plain Text inside the item's
 * row scope.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class DropdownMenuItemContent(
    private val selectionOption: String
) {
    @Composable
    fun RowScope.invoke() {
        Text(selectionOption)
    }
}
