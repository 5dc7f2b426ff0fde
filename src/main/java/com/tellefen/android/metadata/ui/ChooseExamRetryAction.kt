/*
 * Provides the retry callback for the exam screen's error controller. When invoked, it reloads the
 * exams in viewModelScope, so the load is tied to the view model's lifetime rather than to a
 * composition.
 */
package com.tellefen.android.metadata.ui

import com.tellefen.android.core.ui.loadEmpty
import com.tellefen.android.metadata.ui.ChooseExamFragment
import androidx.lifecycle.viewModelScope

class ChooseExamRetryAction(
    private val fragment: ChooseExamFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.run {
            exams.loadEmpty(viewModelScope)
        }
    }
}
