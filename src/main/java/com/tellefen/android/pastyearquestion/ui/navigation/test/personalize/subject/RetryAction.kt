/*
 * Adapts ChapterViewModel.retry into a no-argument function value that can be passed as a () ->
 * Unit callback.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter.ChapterViewModel

class RetryAction(
    private val viewModel: ChapterViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.retry()
    }
}
