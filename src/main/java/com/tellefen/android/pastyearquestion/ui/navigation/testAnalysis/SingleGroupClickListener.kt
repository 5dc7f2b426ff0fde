/*
 * Click listener for a group item: on a background coroutine it regroups the item's questions into
 * the test analysis view model, then on the main thread navigates to the preview route with
 * animations. The mode value only picks which of two private handlers runs, and both handlers
 * carry out identical steps.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.ui.configureAnimations
import com.tellefen.android.pastyearquestion.models.GroupAnalysis
import com.tellefen.android.pastyearquestion.models.groupQuestions
import com.tellefen.android.pastyearquestion.models.toGroupMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Rebuilds the view model's question groups from the clicked item, then opens the preview route.
 * item must be a GroupAnalysis, or the cast throws inside the coroutine.
 */
class SingleGroupClickListener(
    private val fragment: TestAnalysisGroupFragment.SingleGroupFragment,
    private val item: Any,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Only mode 0 has a name; every other mode value is routed to onSingleClick.
     */
    companion object {
        const val MODE_ALL = 0
    }

    override fun onClick(view: View?) {
        when (mode) {
            MODE_ALL -> onAllClick()
            else -> onSingleClick()
        }
    }

    private fun onSingleClick() {
        // Launched in the view lifecycle scope, so the work is cancelled once the fragment's view
        // is destroyed; the grouping runs on the IO dispatcher.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val index: Int = TestAnalysisGroupFragment.SingleGroupFragment.DEFAULT_INDEX
            // The view model's groups are replaced before navigation, so the update is done by the
            // time the preview route opens.
            fragment.testAnalysisViewModel.updateGroups(
                (item as GroupAnalysis).questions.groupQuestions().toGroupMap()
            )
            // Navigation switches to the main thread and happens only after the IO work has
            // finished.
            withContext(context = Dispatchers.Main) {
                // Skips navigating if the coroutine was cancelled, for example when the view was
                // torn down while the grouping ran.
                if (isActive) {
                    fragment.findNavController().navigate(
                        route = "past-question-test-analysis-preview/{questionId}",
                        navOptions {
                            configureAnimations()
                        }
                    )
                }
            }
        }
    }

    /**
     * Performs the same regroup-then-navigate steps as onSingleClick.
     */
    private fun onAllClick() {
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val index: Int = TestAnalysisGroupFragment.SingleGroupFragment.DEFAULT_INDEX
            fragment.testAnalysisViewModel.updateGroups(
                (item as GroupAnalysis).questions.groupQuestions().toGroupMap()
            )
            withContext(context = Dispatchers.Main) {
                if (isActive) {
                    fragment.findNavController().navigate(
                        route = "past-question-test-analysis-preview/{questionId}",
                        navOptions {
                            configureAnimations()
                        }
                    )
                }
            }
        }
    }
}
