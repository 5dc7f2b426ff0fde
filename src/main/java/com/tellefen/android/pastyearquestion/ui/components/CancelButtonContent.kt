/*
 * Renders the fixed label Cancel inside a button's RowScope content slot.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.CancelButtonContent() {
    Text("Cancel")
}
