/*
 * Builds the grouping rows for a test-analysis screen off the main thread and publishes loading,
 * error or success states through resultLiveData. prepare is the entry point: it cancels and waits
 * for any earlier load, then launches loadGroups in viewModelScope. loadGroups posts a loading
 * state, then runs buildRows on Dispatchers.Default, where the type code picks which question
 * property keys each row.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.toSlug
import com.tellefen.android.core.ui.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.testanalysis.typeLabel
import androidx.lifecycle.viewModelScope
import java.util.LinkedHashSet

private suspend fun TestAnalysisGroupFragment.GroupViewModel.loadGroups(
    viewModel: TestAnalysisFragment.ViewModel,
    type: Int
) {
    resultLiveData.postValue(UiState.loading())

    // postValue is used throughout because buildRows runs on the Default dispatcher rather than
    // the main thread.
    withContext(Dispatchers.Default) {
        buildRows(viewModel, type)
    }
}

private fun TestAnalysisGroupFragment.GroupViewModel.buildRows(
    viewModel: TestAnalysisFragment.ViewModel,
    type: Int
) {
    // LinkedHashSet keeps rows in first-seen order and stores only one of any entries that are
    // equal under FragmentData's equals.
    val values = LinkedHashSet<TestAnalysisGroupFragment.GroupViewModel.FragmentData>()

    // With no tests, an error is posted and no success follows, so observers see loading and then
    // error.
    if (viewModel.tests.isEmpty()) {
        resultLiveData.postValue(
            UiState.error(ServiceException("service/not-found", "Unknown Error Occurred! Try Again"))
        )
        return
    }

    // Type 0 keys rows by question type, 1 by subject, 2 by paper and 4 by marks. Any other value,
    // such as 3 or 7, falls to else and gives chapter rows tagged 3.
    viewModel.tests.forEach { group ->
        group.questions.forEach { question ->
            when (type) {
                0 -> values.add(
                    TestAnalysisGroupFragment.GroupViewModel.FragmentData(
                        0,
                        question.type.typeLabel(),
                        question.type.value
                    )
                )
                1 -> values.add(TestAnalysisGroupFragment.GroupViewModel.FragmentData(1, question.subject.toSlug(), question.subject))
                2 -> values.add(TestAnalysisGroupFragment.GroupViewModel.FragmentData(2, question.paperTitle, question.paperId))
                4 -> values.add(
                    TestAnalysisGroupFragment.GroupViewModel.FragmentData(4, "Marks ${question.marks}", question.marks.toString())
                )
                else -> values.add(TestAnalysisGroupFragment.GroupViewModel.FragmentData(3, question.chapter.toSlug(), question.chapter))
            }
        }
    }

    resultLiveData.postValue(UiState.success(values.toList()))
}

suspend fun TestAnalysisGroupFragment.GroupViewModel.prepare(
    viewModel: TestAnalysisFragment.ViewModel,
    type: Int
) {
    // Cancel the previous load and wait for it before starting a new one.
    job?.cancelAndJoin()

    // The new job is stored so the next prepare call can cancel it.
    job = viewModelScope.launch {
        loadGroups(viewModel, type)
    }
}
