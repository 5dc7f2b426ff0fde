package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.tellefen.android.pastyearquestion.models.QuizMetadata

// Item content of a lazy quiz list: shows the quiz at the given index.
internal fun QuizItemsContent(
  items: List<QuizMetadata>,
  fragment: QuizHomeFragment
): @Composable LazyItemScope.(Int) -> Unit = { index ->
  val item: QuizMetadata = items[index]
  fragment.QuizItem(item, true)
}
