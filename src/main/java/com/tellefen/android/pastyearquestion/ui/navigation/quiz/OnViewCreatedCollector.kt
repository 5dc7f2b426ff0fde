/*
 * Suspends for as long as it runs, combining the quiz state with the title and asking the
 * navigation view model to recompute its job on each successful state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend fun NavigationFragment.OnViewCreatedCollector() {
    val quizViewModel = this.quizViewModel
    val quizInfo = quizViewModel.title

    combine(
        quizViewModel.state,
        quizInfo
    ) { state, title -> state to title }.collectLatest { (state, _) ->
        if (state.isSuccess()) {
            viewModel.value.computeJob(true)
        }
    }
}
