package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.ui.platform.g1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the personalize block in the given coroutine scope.
 */
class PersonalizeLaunchLambda(
    private val thisApply: g1_2,
    private val state: PersonalizeFragment.PersonalizeViewModel.State,
    private val fragment: PersonalizeFragment,
    private val scope: CoroutineScope
) : () -> Unit {
    /**
     * Each call launches a new coroutine in scope. The block receives fragment, thisApply and
     * state, with a null continuation.
     */
    override fun invoke() {
        // The block is a compiled suspend lambda; suspend function types erase to Function2
        @Suppress("UNCHECKED_CAST")
        scope.launch(
            block = PersonalizeLaunchBlock(
                fragment, thisApply, state, null
            ) as suspend CoroutineScope.() -> Unit
        )
    }
}
