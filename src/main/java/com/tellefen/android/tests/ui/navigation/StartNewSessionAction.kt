package com.tellefen.android.tests.ui.navigation

import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.models.TestWithSections
import com.tellefen.android.tests.ui.viewmodels.SaveTestToPrefsCoroutine
import com.tellefen.android.tests.ui.viewmodels.TestViewModel

/**
 * Starts a fresh session for data and then navigates to "test-layout".
 */
class StartNewSessionAction(
    private val fragment: PrepareTestFragment,
    private val data: TestWithSections,
) : () -> Unit {
    override fun invoke() {
        val f = fragment
        val viewModel = f.testViewModel.value as TestViewModel
        val d = data
        val session = fragment.sessionViewModel.session
        TestViewModel.log("startNewSession")
        viewModel.session = session
        viewModel.sessionTime.value = session.elapsedTime
        viewModel.isSessionSubmitted.value = session.isSubmitted(d)
        viewModel.sessionAnswers.value = session.answers
        val positions = viewModel.questionPositions
        // The positions are cleared before rebuilding, so they never mix with a previous test.
        positions.clear()
        // Assigns every question its section, in-section and overall index
        var globalIndex = 0
        d.sections.forEachIndexed { sectionIndex, section ->
            section.questions.forEachIndexed { questionIndex, question ->
                positions.add(TestViewModel.QuestionPosition(questionIndex, sectionIndex, globalIndex))
                question.position = globalIndex
                globalIndex++
            }
        }
        kotlinx.coroutines.f0_2.p(
            yd.b_2.A(viewModel),
            kotlinx.coroutines.p0_2.a,
            0,
            SaveTestToPrefsCoroutine(d, null),
            2,
        )
        // The session fields and positions are filled before testState turns to success, so code
        // reacting to success finds them in place.
        viewModel.testState.value = UiState.success(d)
        viewModel.isRestored = false
        androidx.navigation.i_2.p(yd.b_2.m(f), "test-layout", bb.d_2.E0(TestLayoutNavOptions), 4)
    }
}
