/*
 * Holds AirplaneModeContent as a composable lambda, so it can be passed as slot content.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.runtime.Composable

internal val AirplaneModeLambda: @Composable () -> Unit = { AirplaneModeContent() }
