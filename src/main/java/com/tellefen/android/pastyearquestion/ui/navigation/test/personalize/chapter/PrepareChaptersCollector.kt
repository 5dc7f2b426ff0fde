/*
 * Turns loaded question groups into a ready test session and then leaves the prepare screen. On
 * the IO dispatcher it builds session metadata from the fragment's title, time and first selected
 * chapter, stores it as JSON in preferences, then numbers and caches the questions. Back on the
 * caller's context, if the scope is still active, it either shows the strict-mode dialog or goes
 * straight to the test.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import store.BookmarkHelper
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import com.tellefen.android.pastyearquestion.ui.dialogs.PrepareStrictModeDialog
import app.core.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import storage.sharedPreferences
import app.ui.configureAnimations
import java.util.concurrent.TimeUnit

class PrepareChaptersCollector(
    private val fragment: PrepareFragment,
    private val it: UiState<List<PastYearQuestionGroup>, ServiceException>
) {
    suspend fun collect(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // Country, exam group, exam and subject all come from the first selected chapter, so
            // the selection must be non-empty or first() throws. maxTime turns startTime minutes
            // into milliseconds, e.g. 30 becomes 1,800,000.
            val sessionData = PastYearQuestionSession(
                title = fragment.inputText.value.trim(),
                isTest = true,
                maxTime = TimeUnit.MINUTES.toMillis(fragment.startTime),
                testType = "personalized",
                languagePreference = "en",
                country = fragment.viewModel.getSelectedChapters().first().country,
                examGroup = fragment.viewModel.getSelectedChapters().first().examGroup,
                exam = fragment.viewModel.getSelectedChapters().first().examPattern,
                subject = fragment.viewModel.getSelectedChapters().first().subject,
                isStrict = fragment.viewModel.isStrictMode.value
            )
            sharedPreferences("pq-mng-v1").edit {
                putString("ls", AppConfig.gson.toJson(sessionData))
            }
            // A state with no data gives an empty list, so nothing is numbered and setQuestions
            // receives an empty list.
            val groups = it.data ?: emptyList()
            // Number the questions in order before caching them
            groups.flatMap { it.questions }.forEachIndexed { index, question ->
                question.userState.position = index
            }
            BookmarkHelper.setQuestions(groups)
        }
        // Shows no UI and does not navigate if the scope was cancelled during the IO work.
        if (scope.isActive) {
            if (fragment.viewModel.isStrictMode.value) {
                val dialog = PrepareStrictModeDialog()
                dialog.arguments = bundleOf(
                    "pop_up" to "past-question-personalized-subject-test-chapters?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}"
                )
                dialog.show(fragment.childFragmentManager, "prepare_strict_mode_dialog")
            } else {
                fragment.findNavController().navigate(
                    "past-question-test",
                    navOptions {
                        configureAnimations()
                        // Pops the chapters destination, matched by its route pattern, and
                        // everything above it, so going back from the test skips the chapter
                        // screen.
                        popUpTo("past-question-personalized-subject-test-chapters?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}") {
                            inclusive = true
                        }
                    }
                )
            }
        }
    }
}
