/*
 * Modifier factory passed as loadStatePadding; it calls c(1f) on the given item scope, then adds
 * 16 dp padding on all sides.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.g_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object LoadStatePadding : (g_2) -> Modifier {
    override fun invoke(scope: g_2) = scope.c(1f).padding(16.dp)
}
