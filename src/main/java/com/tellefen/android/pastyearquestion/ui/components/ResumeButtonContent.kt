package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.e0_2
import androidx.compose.runtime.o1_2

@Composable
internal fun RowScope.ResumeButtonContent() {
    val key: o1_2 = e0_2.a
    // Fixed English label; it does not change with the device locale.
    Text("Resume Test")
}
