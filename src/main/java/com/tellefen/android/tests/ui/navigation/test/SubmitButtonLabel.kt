/*
 * A label for a button row that shows the submit-test string, resolved through the held view's
 * context on each composition.
 */
package com.tellefen.android.tests.ui.navigation.test

import android.view.View
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.neetcare.neetquestion.R

class SubmitButtonLabel(val thisApply: View) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = thisApply.context.getString(R.string.test_action_submit_test)
        )
    }
}
