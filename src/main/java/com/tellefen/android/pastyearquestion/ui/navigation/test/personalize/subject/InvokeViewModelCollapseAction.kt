/*
 * No-argument callback whose only effect is reading the chapter view model's questionTypes
 * property. The value it reads is not used.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter.ChapterViewModel

internal class InvokeViewModelCollapseAction(
    private val viewModel: ChapterViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.questionTypes
    }
}
