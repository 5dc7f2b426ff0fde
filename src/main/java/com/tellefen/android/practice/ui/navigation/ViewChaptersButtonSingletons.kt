/*
 * Holds one shared instance of the view-chapters button content for reuse across buttons.
 */
package com.tellefen.android.practice.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ViewChaptersButtonSingletons {
  val content: @Composable RowScope.() -> Unit = ViewChaptersButtonLambda
}
