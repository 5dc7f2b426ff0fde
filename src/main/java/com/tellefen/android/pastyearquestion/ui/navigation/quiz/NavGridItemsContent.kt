/*
 * Renders one navigation group from a lazy list as a question group, using the grid flag and a
 * handler that jumps to a question through the fragment.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tellefen.android.pastyearquestion.ui.components.NavigationGroup
import com.tellefen.android.pastyearquestion.ui.components.QuestionGroup

@Composable
internal fun LazyItemScope.NavGridItemsContent(
    items: List<NavigationGroup>,
    index: Int,
    navGrid: State<Boolean>,
    fragment: NavigationFragment
) {
    // index must be within items, and reading navGrid.value here recomposes this item when the
    // flag changes.
    QuestionGroup(items[index], true, navGrid.value, JumpToQuestionHandler(fragment))
}
