/*
 * Labels the dialog's action button "submit" while no error is stored and "retry" once
 * errorMessage holds one; the same SubmitTestFunction click handler runs in both cases.
 */
package com.tellefen.android.tests.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

@Composable
internal fun TestFinishedDialog.SubmitOrRetryButtonContent(scope: RowScope) {
    Text(
        text = stringResource(
            id = if (errorMessage.value == null) R.string.test_action_submit_test else R.string.action_retry
        )
    )
}
