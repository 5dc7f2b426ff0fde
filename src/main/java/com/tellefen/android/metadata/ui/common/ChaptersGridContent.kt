/*
 * Fills a lazy grid from the current chapters state. Notices go first. Then, for each group, an
 * optional header item comes before one cell per chapter, and each cell is drawn by the fragment's
 * ChapterItem. A single "not-found" item stands in when there are no groups. Because invoke reads
 * chaptersData.value, the grid contents track that state when the lambda is run again.
 */
package com.tellefen.android.metadata.ui.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.tellefen.android.design.compose.addNoticesItem
import com.tellefen.android.metadata.ui.MetadataComposableSingletons
import models.Notice

class ChaptersGridContent(
    private val notices: List<Notice>,
    private val chaptersData: State<List<ChaptersFragment.ChaptersViewModel.Group>>,
    private val fragment: ChaptersFragment,
    private val isDarkTheme: Boolean,
    private val fm: FragmentManager,
    private val navController: NavController
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        scope.addNoticesItem("notice", notices)

        for (group in chaptersData.value) {
            // A header is added only when group.group is non-null. Its id must not clash with any
            // chapter key or with "notice"/"not-found", because Compose rejects duplicate keys in
            // one grid.
            group.group?.also { grpData ->
                scope.item(key = grpData.id, span = GroupItemKeyLambda, content = { with(GroupHeaderItemLambda(group)) { invoke() } })
            }
            // Each group's own list is captured, so the index passed to itemContent runs from 0 to
            // data.size - 1 within that group alone.
            val data = group.chapters
            scope.items(
                count = data.size,
                key = ItemKeyByIndexLambda(data),
                contentType = ContentTypeByIndexLambda(data),
                span = null,
                itemContent = { index ->
                    val chapter = data[index]
                    with(fragment) {
                        ChapterItem(
                            Modifier.fillMaxSize(),
                            chapter,
                            isDarkTheme,
                            fm,
                            navController
                        )
                    }
                }
            )
        }
        // This tests groups, not chapters. For example, one group with an empty chapters list
        // shows no placeholder and no cells.
        if (chaptersData.value.isEmpty()) {
            scope.item(key = "not-found", span = ChapterItemKeyLambda, content = MetadataComposableSingletons.emptyChaptersContent)
        }
    }
}
