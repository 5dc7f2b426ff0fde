/*
 * Keeps the sync description and the Start label as composable lambdas for passing into content
 * slots.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val SyncDataLambda: @Composable () -> Unit = { SyncDataContent() }

internal val StartButtonLambda: @Composable RowScope.() -> Unit = { StartButtonContent() }
