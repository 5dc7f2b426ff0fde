package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key

class QuestionItemsContent(
    private val group: NavigationViewModel.QuestionGroup
) {
    @Composable
    operator fun invoke() {
        // Every item is keyed by its state and question, so each keeps its own composition. An
        // empty list emits nothing.
        for (item in group.questions.value) {
            key(item.state, item.question.questionId) {
                QuestionStateItem(item)
            }
        }
    }

}
