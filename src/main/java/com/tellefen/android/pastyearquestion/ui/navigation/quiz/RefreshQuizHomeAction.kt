/*
 * Starts a page refresh in the view model's scope, which cancels it when the view model is
 * cleared.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RefreshQuizHomeAction(
    private val fragment: QuizHomeFragment
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.refreshPage()
        }
    }
}
