/*
 * Loads the questions for a completed test and publishes them to the analysis view model. Ids from
 * all groups are fetched in one batch, split back into titled groups, prepared against the test
 * off the main dispatcher, and stored in viewModel.tests. Paper-wise tests also get section keys.
 * testState becomes success only after all of this is stored, or error if a ServiceException is
 * thrown.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.metadata.EGMetadata
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.prepareFromTestCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadQuestionsJob(
    groups: List<TestEntity.TestPaperGroup>,
    viewModel: TestAnalysisFragment.ViewModel,
    test: TestEntity,
) {
    try {
        // distinct() stops a question shared by several groups from being requested twice: ids
        // [1,2] and [2,3] become [1,2,3].
        val questionIds = groups.map { it.questionIds }.flatten().distinct()
        val questionList = EGPastQuestion.getBatchQuestions(questionIds)
        val tests = groups.map { g ->
            PastYearQuestionGroup(
                title = g.title ?: "Unknown",
                questions = questionList.filter { q -> q.questionId in g.questionIds }
            )
        }
        withContext(Dispatchers.Default) {
            tests.prepareFromTestCoroutine(test)
        }
        viewModel.tests = tests
        // Only these two paper types fetch section keys, and other types leave subjectKeys as it
        // was.
        if (test.paperType == "paperWisePersonalized" || test.paperType == "paperWise") {
            viewModel.subjectKeys = EGMetadata.getSections(
                test.metadata.exam,
                test.metadata.year,
                test.metadata.subject,
                null,
                null,
                test.metadata.topic,
                "pq"
            ).toTypedArray()
        }

        viewModel.testState.value = UiState.success(test)
    } catch (error: ServiceException) {
        // Only ServiceException is caught, and any other exception goes to the caller without
        // updating testState.
        viewModel.testState.value = UiState.error(error)
    }
}
