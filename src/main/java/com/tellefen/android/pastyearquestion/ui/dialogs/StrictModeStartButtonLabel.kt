/*
 * Shows the start button label, read from the action_start string resource so it follows the app's
 * localized strings.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

internal object StrictModeStartButtonLabel {
    @Composable
    operator fun invoke() {
        Text(text = stringResource(R.string.action_start))
    }
}
