/*
 * Click handler that starts DeleteAnalysisCoroutine in the dialog's view lifecycle scope, so the
 * work is cancelled once that view is destroyed.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.lifecycle.lifecycleScope
import com.tellefen.android.tests.models.TestAnalysis
import kotlinx.coroutines.launch

class CheckTestStatusLauncher(private val dialog: CheckTestStatusDialog, private val testAnalysisMetadata: TestAnalysis) : () -> Unit {
    override fun invoke() {
        dialog.viewLifecycleOwner.lifecycleScope.launch(block = DeleteAnalysisCoroutine(testAnalysisMetadata, dialog))
    }
}
