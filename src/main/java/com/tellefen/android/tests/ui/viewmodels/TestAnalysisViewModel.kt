/*
 * Holds the state for reviewing a finished attempt. A loader fetches the attempt by id, and a
 * grouped map of questions is also kept as one flat list. updateAnalysis is the one place that
 * sets the groups, the flat list and the selected index together, and both the loader and
 * reattemptQuestions go through it.
 */
package com.tellefen.android.tests.ui.viewmodels

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.impl.GetAnalysisByIdCoroutine
import com.tellefen.android.tests.models.TestAttempt
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.models.findIncorrectQuestions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class TestAnalysisViewModel : ViewModel() {
    val state = MutableStateFlow(UiState.idle<TestAttempt, Exception>())

    var groupedQuestions = mapOf<String, List<TestQuestion>>()
    var questions = listOf<TestQuestion>()

    /**
     * Before fetching, the loader clears the groups and resets the language to "en". It requires a
     * "id" string in the bundle, and a missing id throws at the !!. The fetch runs on
     * Dispatchers.IO.
     */
    val analysis = UiResource<TestAttempt>(
        null,
        loader = { bundle: Bundle ->
            updateAnalysis(mapOf())
            language.postValue("en")

            withContext(Dispatchers.IO, GetAnalysisByIdCoroutine(bundle.getString("id")!!))
                .apply {
                    // Each question's sectionIndex becomes its position within its own section, so
                    // the first question of every section gets 0.
                    test.sections
                        .forEach {
                            it.questions
                                .forEachIndexed { i, q ->
                                    q.sectionIndex = i
                                }
                        }
                }
        }
    )

    val language = MutableLiveData("en")
    val selectedIndex = MutableLiveData(0)

    fun updateAnalysis(value: Map<String, List<TestQuestion>>) {
        this.groupedQuestions = value

        // setValue is only allowed on the main thread, so from any other thread the reset is
        // posted and applied later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            this.selectedIndex.setValue(0)
        } else {
            this.selectedIndex.postValue(0)
        }

        // Concatenates the groups in map order, so {"A": [q1, q2], "B": [q3]} becomes [q1, q2,
        // q3].
        this.questions = value
            .map { it.value }
            .fold(mutableListOf<TestQuestion>()) { acc, curr ->
                acc.addAll(curr)
                acc
            }
    }

    /**
     * Puts the attempt's wrongly answered questions up for the preview, as one group.
     */
    fun reattemptQuestions(test: TestAttempt) {
        val questions = test.findIncorrectQuestions()
        // For example, three wrong answers give a single group keyed "Reattempt (3)".
        updateAnalysis(mapOf("Reattempt (${questions.size})" to questions))
    }
}
