/*
 * Starts a fresh test session. It copies the fragment's test session into the test view model,
 * numbers every question, starts a background save and navigates to the test layout. The view
 * model fields are set before navigation, so the next screen already finds the session, elapsed
 * time, pause flag and language. The `!!` throws if the fragment's view model has no testSession.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.tellefen.android.core.ui.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.tellefen.android.tests.models.TestWithSections
import com.tellefen.android.tests.ui.viewmodels.SaveTestToPrefsCoroutine
import com.tellefen.android.tests.ui.viewmodels.TestViewModel

class StartNewSessionAction(
    private val fragment: PrepareTestFragment,
    private val data: TestWithSections,
) : () -> Unit {
    override fun invoke() {
        val f = fragment
        val viewModel = f.testViewModel
        val d = data
        val session = fragment.viewModel.testSession!!
        TestViewModel.log("startNewSession")
        viewModel.session = session
        viewModel.elapsedTime.value = session.timeSpent
        // The session starts paused when it reports its time as up for this test.
        viewModel.isPaused.value = session.isTimeUp(d)
        viewModel.languageState.value = session.languagePreference
        val positions = viewModel.pendingSaves
        // Cleared first so that positions from an earlier session are not left behind.
        positions.clear()
        // Assigns every question its section, in-section and overall index
        var globalIndex = 0
        d.sections.forEachIndexed { sectionIndex, section ->
            section.questions.forEachIndexed { questionIndex, question ->
                positions.add(TestViewModel.QuestionPosition(questionIndex, sectionIndex, globalIndex))
                question.position = globalIndex
                // For example, with sections of 3 and 2 questions, the second section's first
                // question gets index 0, section 1 and overall position 3.
                globalIndex++
            }
        }
        // The job is stored in the view model and runs on the IO dispatcher. Navigation below goes
        // ahead without waiting for the save to finish.
        viewModel.saveJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            SaveTestToPrefsCoroutine(d).save()
        }
        viewModel.questionPosition.value = UiState.success(d)
        viewModel.isLoaded = false
        NavHostFragment.findNavController(f).navigate("test-layout", navOptions(TestPrepareNavOptions))
    }
}
