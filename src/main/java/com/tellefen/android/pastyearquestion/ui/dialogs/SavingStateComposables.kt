/*
 * Exposes the saving-state composables as stored lambda values, so callers can pass them directly
 * as content slots.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.runtime.Composable

object SavingStateComposables {
    val savingStateMessage: @Composable () -> Unit = { SavingStateMessage() }
    val savingStateContent: @Composable () -> Unit = { SavingStateContent() }
    val savingStateThemedPreview: @Composable () -> Unit = { SavingStateThemedPreview() }
}
