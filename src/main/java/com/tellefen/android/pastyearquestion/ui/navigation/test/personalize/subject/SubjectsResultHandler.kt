/*
 * Turns loaded question groups into a started test. On the IO dispatcher it builds a session from
 * the view model and user preferences, saves it as JSON, numbers the questions and passes them to
 * BookmarkHelper. Afterwards, and only if the scope is still active, it either shows the
 * strict-mode preparation dialog or navigates to the test route. Both branches run only after this
 * saving has finished.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import app.prefs.UserPreferences
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.core.AppConfig
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import com.tellefen.android.pastyearquestion.ui.dialogs.PrepareStrictModeDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.ui.configureAnimations
import storage.sharedPreferences
import store.BookmarkHelper
import java.util.concurrent.TimeUnit

class SubjectsResultHandler(
    private val fragment: MultipleSubjectsFragment,
    private val result: UiState<List<PastYearQuestionGroup>, ServiceException>
) {
    /**
     * Declared as a CoroutineScope extension, so the isActive check below refers to the caller's
     * scope.
     */
    suspend fun CoroutineScope.handle() {
        withContext(Dispatchers.IO) {
            val session = PastYearQuestionSession(
                title = fragment.viewModel.searchQuery.value.trim(),
                isTest = true,
                maxTime = TimeUnit.MINUTES.toMillis(
                    fragment.viewModel.totalMinutes.value.toLong()
                ),
                testType = "subjectWisePersonalized",
                languagePreference = "en",
                country = UserPreferences.getCurrency(),
                examGroup = UserPreferences.getExamGroup(),
                exam = UserPreferences.getExam(),
                isStrict = fragment.viewModel.strictModeState.value
            )
            sharedPreferences("pq-mng-v1").edit {
                putString("ls", AppConfig.gson.toJson(session))
            }
            // A result with no value gives an empty list, and that empty list is still passed to
            // BookmarkHelper.
            val questions = result.value ?: emptyList()
            // Number the questions in the order they will be shown
            questions.flatMap { it.questions }.forEachIndexed { index, question ->
                question.userState.position = index
            }
            BookmarkHelper.setQuestions(questions)
        }
        // If the scope was cancelled during the IO work, neither the dialog nor the navigation
        // happens.
        if (isActive) {
            if (fragment.viewModel.strictModeState.value) {
                PrepareStrictModeDialog().apply {
                    arguments = bundleOf(
                        "pop_up" to "past-question-pesonalized-multiple-subject-test"
                    )
                }.show(fragment.childFragmentManager, "prepare_strict_mode_dialog")
            } else {
                fragment.findNavController().navigate(
                    "past-question-test",
                    navOptions {
                        configureAnimations()
                        // Removes the personalized multiple-subject screen from the back stack,
                        // including the screen itself, so going back from the test does not return
                        // here.
                        popUpTo("past-question-pesonalized-multiple-subject-test") {
                            inclusive = true
                        }
                    }
                )
            }
        }
    }
}
