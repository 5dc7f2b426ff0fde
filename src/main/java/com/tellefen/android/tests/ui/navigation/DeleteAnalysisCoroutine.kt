/*
 * Suspending block that deletes one analysis through the repository and then removes it from the
 * dialog's view model. Any service error is shown as a short toast.
 */
package com.tellefen.android.tests.ui.navigation

import android.widget.Toast
import com.tellefen.android.core.ServiceException
import com.tellefen.android.tests.models.TestAnalysis
import kotlinx.coroutines.CoroutineScope
import repository.TestRepository

class DeleteAnalysisCoroutine(
    private val analysisMetadata: TestAnalysis,
    private val dialog: CheckTestStatusDialog,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            TestRepository.deleteAnalysis(analysisMetadata.analysisId)
        } catch (ex: ServiceException) {
            Toast.makeText(dialog.requireContext(), ex.message, Toast.LENGTH_SHORT).show()
            // Returning here means a failed server delete never removes the analysis from the view
            // model.
            return
        }
        try {
            dialog.viewModel.removeAnalysis(analysisMetadata)
        } catch (ex: ServiceException) {
            Toast.makeText(dialog.requireContext(), ex.message, Toast.LENGTH_SHORT).show()
        }
    }

}
