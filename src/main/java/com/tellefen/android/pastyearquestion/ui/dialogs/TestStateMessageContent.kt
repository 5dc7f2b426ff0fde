/*
 * Displays the string value held by a UI state as body text.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

@Composable
public fun TestStateMessageContent(state: UiState<String, ServiceException>) {
    // A missing value renders an empty Text instead of omitting it.
    Text(text = state.value ?: "", style = MaterialTheme.typography.body1)
}
