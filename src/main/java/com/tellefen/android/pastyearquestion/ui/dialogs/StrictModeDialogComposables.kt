/*
 * Stores the strict-mode dialog texts as lambdas; the start label takes a RowScope receiver so it
 * can fill a button's content slot.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object StrictModeDialogComposables {
    val waitingMessage: @Composable () -> Unit = { StrictModeWaitingMessage() }
    val instructionMessage: @Composable () -> Unit = { StrictModeInstructionMessage() }
    val startButtonLabel: @Composable RowScope.() -> Unit = { StrictModeStartButtonLabel() }
}
