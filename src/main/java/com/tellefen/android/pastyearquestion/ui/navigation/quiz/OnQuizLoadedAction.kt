/*
 * Starts a quiz when the user confirms on the prepare screen, but only once a QuizPaper has loaded
 * into the shared UI state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.QuizPaper
import kotlinx.coroutines.launch

internal class OnQuizLoadedAction(private val quizData:State<UiState<QuizPaper,ServiceException>>,private val fragment:PrepareQuizFragment):() -> Unit{
    override fun invoke(){
        // Clicks before a QuizPaper has loaded, or after an error, do nothing.
        val quiz =quizData.value.value ?:return
        // The launch uses the view lifecycle scope, so the start coroutine is cancelled when the
        // fragment's view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch{
            StartQuizCoroutine(quiz, fragment)(this)
        }
    }
}
