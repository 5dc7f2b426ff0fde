/*
 * Renders the fixed label Resume Test as a button's RowScope content.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.ResumeButtonContent() {
    Text("Resume Test")
}
