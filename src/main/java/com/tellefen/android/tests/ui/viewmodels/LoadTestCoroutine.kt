/*
 * Reads the saved test from preferences, numbers its questions and publishes it to the view
 * model's state holders. The work runs in a job stored in the view model's saveJob field. Any job
 * already held there is awaited first, so repeated loads run one after another. A missing or
 * unparsable test is reported as an error state rather than thrown.
 */
package com.tellefen.android.tests.ui.viewmodels

import app.core.AppConfig
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.models.TestWithSections
import com.tellefen.android.tests.models.TestWithSections.TestSection
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadTestCoroutine(private val viewModel: TestViewModel) {

    suspend fun CoroutineScope.load() {
        // Wait for the previous job in this slot to finish before replacing it.
        viewModel.saveJob?.join()

        viewModel.saveJob = launch {
            try {
                val test = withContext(Dispatchers.IO) {
                    // If "_test" is absent, !! throws, and the catch below turns that into an
                    // error state.
                    AppConfig.gson.fromJson<TestWithSections>(
                        TestViewModel.preferences.getString("_test", null)!!,
                        object : TypeToken<TestWithSections>() {}.type
                    )
                }

                // Cleared so positions from an earlier load are not mixed with this one.
                viewModel.pendingSaves.clear()

                // Numbers every question across all sections in order
                var globalPosition = 0
                // With sections of 2 and 3 questions, global positions run 0,1 then 2,3,4, and the
                // second section's first question records (0, 1, 2).
                test.sections.forEachIndexed { sectionIndex: Int, section: TestSection ->
                    section.questions.forEachIndexed { questionIndex: Int, question: TestQuestion ->
                        viewModel.pendingSaves.add(
                            TestViewModel.QuestionPosition(
                                questionIndex,
                                sectionIndex,
                                globalPosition
                            )
                        )
                        question.position = globalPosition
                        globalPosition = question.position.inc()
                    }
                }

                // Skip publishing if the job was cancelled while parsing.
                if (isActive) {
                    viewModel.elapsedTime.value = viewModel.session.timeSpent
                    viewModel.isPaused.value = viewModel.session.isTimeUp(test)
                    viewModel.languageState.value = viewModel.session.languagePreference
                    viewModel.questionPosition.value = UiState.success(test)
                }
            } catch (e: Exception) {
                if (isActive) viewModel.questionPosition.value = UiState.error(e)
            }
        }
    }
}
