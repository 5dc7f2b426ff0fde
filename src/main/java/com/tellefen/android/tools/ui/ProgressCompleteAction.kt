/*
 * A no-argument callback that sets the shared progress state to 100.0.
 */
package com.tellefen.android.tools.ui

import androidx.compose.runtime.MutableState

internal class ProgressCompleteAction(
    private val progress: MutableState<Double>, 
) : () -> Unit {
	override fun invoke() {
        progress.value = 100.0
    }
}
