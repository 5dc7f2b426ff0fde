/*
 * Builds the tail of a warning sentence. When deletion is allowed it gives a note with the count
 * of earlier analyses; otherwise it gives a lone period.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.models.TestAnalysis
import com.tellefen.android.tests.models.TestInfo

class DeleteWarningMessage(
    private val isAnalysisDeletable: State<Boolean>,
    private val test: State<UiState<Pair<TestInfo, List<TestAnalysis>>, Exception>>,
) : () -> String {

    override fun invoke(): String {
        return when {
            isAnalysisDeletable.value -> {
                val analysisCount =
                    with(test) {
                        // The count is 0 when the state holds no pair yet. For example, three
                        // stored analyses give "…currently you have 3 previous analysis."
                        value.value?.second?.size ?: 0
                    }
                " without deleting a previous analysis and currently you have $analysisCount previous analysis."
            }

            else -> "."
        }
    }

}
