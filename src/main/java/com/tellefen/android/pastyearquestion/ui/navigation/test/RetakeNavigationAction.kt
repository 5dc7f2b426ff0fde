package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope

/**
 * Passes the entered title, mode and time together with the test id to the current test.
 */
class RetakeNavigationAction(
    private val fragment: RetakeTestFragment,
    private val title: MutableState<String>,
    private val questionMode: MutableState<String>,
    private val time: MutableState<Long>,
) : () -> Unit {
    override fun invoke() {
        // Values are read at click time, so the latest entries are sent. "time" goes in as a Long,
        // and the receiver must read these exact keys.
        fragment.viewModel.questionsState.load(
            fragment.viewModel.viewModelScope,
            bundleOf(
                "title" to title.value,
                "mode" to questionMode.value,
                "time" to time.value,
                "testId" to fragment.testId,
            ),
        )
    }
}
