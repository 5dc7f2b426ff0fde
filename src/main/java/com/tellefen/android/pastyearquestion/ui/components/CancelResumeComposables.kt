/*
 * Exposes the Cancel and Resume Test labels as RowScope composable lambdas, ready to pass as
 * button content.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val CancelButtonLambda: @Composable RowScope.() -> Unit = { CancelButtonContent() }

internal val ResumeButtonLambda: @Composable RowScope.() -> Unit = { ResumeButtonContent() }
