package com.tellefen.android.subscription.ui.components

import androidx.compose.material.y_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class FreeTrialDialogContent(
    private val freeTrialDialog: MutableState<Boolean>

) : (Composer, Int) -> Unit {
    override operator fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Skips recomposition when the parameter is known unchanged (masked bits equal 0x02) and
        // the composer allows skipping.
        if ((changed and 0x0b) == 0x02 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val state = freeTrialDialog
            // Remembers the dismiss callback for as long as the dialog state stays the same.
            composer.startReplaceableGroup(1157296644)
            val invalid = composer.changed(state)
            var onDismiss = composer.rememberedValue()
            // A new callback is built on first composition or when a different state object
            // arrives. Otherwise the remembered instance is reused, so the dialog keeps receiving
            // an equal lambda.
            if (invalid || onDismiss === Composer.Empty) {
                onDismiss = HideFreeTrialDialogOnDismiss(state)
                composer.updateRememberedValue(onDismiss)
            }
            composer.endReplaceableGroup()
            y_2.c(
                onDismiss as () -> Unit,
                null,
                false,
                null,
                null,
                null,
                SubscriptionStatusComposables.closeButtonLambda,
                composer,
                805306368,
                510
            )
        }
    }
}
