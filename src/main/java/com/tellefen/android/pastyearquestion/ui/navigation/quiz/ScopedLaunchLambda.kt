/*
 * A no-argument click handler that launches submitQuiz with onComplete, using the given scope or,
 * when it is null, the view model's own scope.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ServiceException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopedLaunchLambda(private val scope: CoroutineScope?, private val viewModel: QuizFragment.QuizViewModel, private val onComplete: (ServiceException?) -> Unit) : () -> Unit {
    override fun invoke() {
        (scope ?: viewModel.viewModelScope).launch { viewModel.submitQuiz(onComplete) }
    }
}
