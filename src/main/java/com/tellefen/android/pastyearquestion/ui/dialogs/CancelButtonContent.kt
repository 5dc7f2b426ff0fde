/*
 * Shows the Cancel label as the content of a button row, with the text taken from the app's string
 * resources.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

@Composable
fun RowScope.CancelButtonContent() {
    Text(stringResource(R.string.action_cancel))
}
