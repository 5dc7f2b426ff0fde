/*
 * Starts a personalized past-question test. An empty queue only shows a snackbar. Otherwise, on a
 * background dispatcher, it numbers the queued questions, gives the non-empty groups to the
 * bookmark helper, and re-saves the stored last session with the chosen time limit and a
 * personalized test type. Then, if the coroutine is still active, it opens the strict-mode dialog
 * or navigates to the lite or full test screen.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.view.View
import androidx.core.content.edit
import androidx.navigation.Navigation
import androidx.navigation.navOptions
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import com.tellefen.android.pastyearquestion.models.toQuestions
import com.tellefen.android.pastyearquestion.ui.dialogs.PrepareStrictModeDialog
import com.google.android.material.snackbar.Snackbar
import com.google.gson.reflect.TypeToken
import com.neetcare.neetquestion.R
import app.core.AppConfig
import extensions.toJson
import store.BookmarkHelper
import store.TestSessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.ui.configureAnimations
import storage.sharedPreferences

internal suspend fun PersonalizeFragment.navigateOnQuestions(
    navView: View,
    state: PersonalizeFragment.PersonalizeViewModel.State
) {
    if (viewModel.queue.isEmpty()) {
        val view = requireView()
        Snackbar.make(
            view,
            view.resources.getText(
                R.string.past_year_question_ui_no_questions_available_in_combination
            ),
            Snackbar.LENGTH_LONG
        ).show()
    } else {
        // withContext suspends until this work is done, so the navigation below sees the
        // renumbered questions and the saved session.
        withContext(Dispatchers.Default) {
            // Positions follow the flattened queue order: three questions get positions 0, 1 and
            // 2.
            viewModel.queue.toQuestions().forEachIndexed { i, question ->
                question.userState.position = i
            }
            BookmarkHelper.setQuestions(
                viewModel.queue.filter { it.questions.isNotEmpty() }
            )
            // With no stored session, this is null and null is written back, which
            // SharedPreferences treats as removing the key.
            val session: PastYearQuestionSession? = sharedPreferences(USER_STATE_PREF_NAME)
                .getString(KEY_LAST_SESSION, null)
                ?.let {
                    AppConfig.gson.fromJson<PastYearQuestionSession>(it, KEY_SESSION_TYPE)
                }
            // Store the last session again as its personalized variant
            sharedPreferences(USER_STATE_PREF_NAME).edit {
                putString(
                    KEY_LAST_SESSION,
                    session?.copy(
                        maxTime = state.maxTime,
                        testType = when (session.testType) {
                            "subjectWise" -> "subjectWisePersonalized"
                            "paperWise" -> "paperWisePersonalized"
                            "topicWise" -> "topicWisePersonalized"
                            else -> "personalized"
                        }
                    )?.toJson()
                )
            }
        }
        // Skips the dialog and the navigation if the coroutine was cancelled while the background
        // work ran.
        if (currentCoroutineContext().isActive) {
            if (TestSessionStore.currentSession()?.isStrict == true) {
                PrepareStrictModeDialog().show(
                    childFragmentManager,
                    "prepare_strict_mode_dialog"
                )
            } else {
                // A layout of 1 picks the lite route; any other layout, or no current session,
                // picks the full route.
                val isLite = TestSessionStore.currentSession()?.layout == 1
                Navigation.findNavController(navView).navigate(
                    if (isLite) {
                        "past-question-lite-test"
                    } else {
                        "past-question-test"
                    },
                    navOptions {
                        configureAnimations()
                        // Removing the personalize screen as well means Back from the test skips
                        // it.
                        popUpTo("past-question-personalize") {
                            inclusive = true
                        }
                    }
                )
            }
        }
    }
}
/**
 * The TypeToken carries the full session type so Gson can deserialize the stored JSON.
 */
private val KEY_SESSION_TYPE = object : TypeToken<PastYearQuestionSession>() {}.type
private const val KEY_LAST_SESSION = "ls"
private const val USER_STATE_PREF_NAME = "pq-mng-v1"
