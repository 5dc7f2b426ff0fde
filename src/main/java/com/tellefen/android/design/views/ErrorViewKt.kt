/*
 * Shows a CircularProgressIndicator in a vertically centred Column, but only when no state is
 * given or the state's isError() is true. Otherwise it emits nothing.
 */
package com.tellefen.android.design.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isError

@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    state: UiState<*, *>? = null
) {
    if (state == null || state.state.isError()) {
        Column(modifier = modifier, verticalArrangement = Arrangement.Center) {
            CircularProgressIndicator()
        }
    }
}
