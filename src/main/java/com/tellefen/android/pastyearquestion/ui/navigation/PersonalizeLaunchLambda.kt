package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.ui.platform.ComposeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the personalize block in the given coroutine scope.
 */
class PersonalizeLaunchLambda(
    private val thisApply: ComposeView,
    private val state: PersonalizeFragment.PersonalizeViewModel.State,
    private val fragment: PersonalizeFragment,
    private val scope: CoroutineScope
) : () -> Unit {
    /**
     * Each call launches a new coroutine in scope. The block runs the fragment's navigation with
     * thisApply and state.
     */
    override fun invoke() {
        scope.launch {
            fragment.navigateOnQuestions(thisApply, state)
        }
    }
}
