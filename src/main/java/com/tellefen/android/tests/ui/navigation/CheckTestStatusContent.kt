/*
 * Composable confirm button whose click runs a CheckTestStatusLauncher bound to the dialog and the
 * analysis, with its label drawn by ConfirmButton.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import com.tellefen.android.tests.models.TestAnalysis

class CheckTestStatusContent(private val dialog: CheckTestStatusDialog, private val testAnalysisMetadata: TestAnalysis) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = CheckTestStatusLauncher(dialog, testAnalysisMetadata),
            content = ConfirmButton
        )
    }
}
