package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.e0_2
import androidx.compose.runtime.o1_2

@Composable
internal fun RowScope.CancelButtonContent() {
    val key: o1_2 = e0_2.a
    // The label is a fixed string, unlike Start, which reads a resource.
    Text("Cancel")
}
