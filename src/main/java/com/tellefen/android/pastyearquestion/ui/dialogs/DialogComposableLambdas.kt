/*
 * Holds the cancel and delete button contents as single lambda instances, which are reused each
 * time a dialog composes its buttons.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object DialogComposableLambdas {
    val CancelButtonLambda: @Composable RowScope.() -> Unit = { CancelButtonContent() }
    val DeleteButtonLambda: @Composable RowScope.() -> Unit = { DeleteButtonContent() }
}
