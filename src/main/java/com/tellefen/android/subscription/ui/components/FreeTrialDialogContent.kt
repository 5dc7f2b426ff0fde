package com.tellefen.android.subscription.ui.components

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class FreeTrialDialogContent(
    private val freeTrialDialog: MutableState<Boolean>

) {
    @Composable
    operator fun invoke() {
        val state = freeTrialDialog
        // Remembers the dismiss callback for as long as the dialog state stays the same.
        // A new callback is built on first composition or when a different state object
        // arrives. Otherwise the remembered instance is reused, so the dialog keeps receiving
        // an equal lambda.
        val onDismiss = remember(state) { HideFreeTrialDialogOnDismiss(state) }
        TextButton(onClick = onDismiss, content = SubscriptionStatusComposables.closeButtonLambda)
    }
}
