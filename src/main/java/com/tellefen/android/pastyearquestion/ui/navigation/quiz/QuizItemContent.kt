/*
 * Lazy list item body that draws the entry at the given index through the fragment's QuizItem.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.tellefen.android.pastyearquestion.models.QuizMetadata

class QuizItemContent(private val items: List<Any?>, private val fragment: QuizHomeFragment) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // Every element must be QuizMetadata; any other element makes the cast throw.
        fragment.QuizItem(items[p2] as QuizMetadata)
    }
}
