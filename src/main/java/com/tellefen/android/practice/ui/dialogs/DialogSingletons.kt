/*
 * Exposes the close icon and disclaimer composables as shared single instances.
 */
package com.tellefen.android.practice.ui.dialogs

import androidx.compose.runtime.Composable

internal object DialogSingletons {
  val closeIcon: @Composable () -> Unit = CloseIconLambda

  val disclaimer: @Composable () -> Unit = DisclaimerLambda
}
