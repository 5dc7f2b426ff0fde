/*
 * Acts as LazyColumn content. On each invocation it reads the current paper list from State and
 * hands every paper to the fragment's renderPapers to draw.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import com.tellefen.android.pastyearquestion.models.Paper

internal class PapersColumnContent(
    private val data: State<List<Paper>>,
    private val fragment: PapersFragment
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val items = data.value
        scope.items(items) { paper -> fragment.renderPapers(paper) }
    }
}
