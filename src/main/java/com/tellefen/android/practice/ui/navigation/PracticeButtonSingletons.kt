/*
 * Shares one instance of the practice button content across every chapter row's button.
 */
package com.tellefen.android.practice.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object PracticeButtonSingletons {
  val content: @Composable RowScope.() -> Unit = PracticeButtonLambda
}
