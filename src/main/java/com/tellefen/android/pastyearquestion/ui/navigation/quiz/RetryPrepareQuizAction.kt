/*
 * Reloads the quiz named by the fragment's "id" argument inside the view model's scope.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RetryPrepareQuizAction(
    private val fragment: PrepareQuizFragment
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel.value
        // Throws if the argument is missing, before any coroutine starts.
        val quizId = fragment.requireArguments().getString("id")!!
        viewModel.viewModelScope.launch {
            viewModel.loadQuiz(quizId)
        }
    }
}
