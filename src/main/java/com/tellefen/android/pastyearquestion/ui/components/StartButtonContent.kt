/*
 * Renders a button label from the action_start string resource inside RowScope content, so the
 * label follows the device locale.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

@Composable
internal fun RowScope.StartButtonContent() {
    val s: String = stringResource(R.string.action_start)
    Text(s)
}
