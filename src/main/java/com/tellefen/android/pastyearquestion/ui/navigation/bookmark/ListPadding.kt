/*
 * Modifier factory passed as itemPadding to the load-state section; it applies x1_2.f to a plain
 * Modifier, then adds 16 dp padding on every side.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.x1_2
import androidx.compose.foundation.lazy.g_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ListPadding : (g_2) -> Modifier {
    override fun invoke(scope: g_2) = x1_2.f(Modifier).padding(16.dp)
}
