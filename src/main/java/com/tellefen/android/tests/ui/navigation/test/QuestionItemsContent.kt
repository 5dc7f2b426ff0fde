package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.runtime.h_2

class QuestionItemsContent(
    private val group: NavigationViewModel.QuestionGroup
) : (h_2, Int) -> Unit {
    override fun invoke(composer: h_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else {
            // Every item sits between its own v(...) and B() call, so the pair must stay balanced
            // in each iteration. An empty list emits nothing.
            for (item in group.questions.value) {
                composer.v(-764848379, composer.I(item.state, item.question.id))
                QuestionStateItem(item, composer, 8)
                composer.B()
            }
        }
    }

}
