/*
 * Wraps RevisionRowContent in a full-width card with 8dp horizontal padding, for use as a lazy
 * list item. The LazyItemScope argument is not used. The revision, tracking state, scope and
 * fragment pass through unchanged.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import tracking.ChapterTracking

/**
 * Renders the revision header card at the top of the chapter list.
 */
internal class RevisionHeaderItem(
    private val revision: MutableState<Int>,
    private val tracking: State<ChapterTracking>,
    private val scope: CoroutineScope,
    private val fragment: TrackingChapterFragment
) {
    @Composable
    operator fun invoke(lazyItem: LazyItemScope) {
        Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            // A fresh row object is made on each recomposition and invoked at once; it holds only
            // the references passed in.
            RevisionRowContent(revision, tracking, scope, fragment)()
        }
    }
}
