/*
 * Shows the past-year-question delete label as the content of a button row, for use in a dialog's
 * action row.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

@Composable
fun RowScope.DeleteButtonContent() {
    Text(stringResource(R.string.past_year_question_action_delete))
}
