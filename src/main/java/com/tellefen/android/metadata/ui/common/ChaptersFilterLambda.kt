/*
 * Rebuilds the chapter groups shown on screen from the view model's loaded chapters, search query
 * and sort index, and stores the result in its selection state. Title filtering runs first, then
 * the optional merge into one group, then sorting inside each group, and empty groups are dropped
 * last.
 */
package com.tellefen.android.metadata.ui.common

import app.exam.Chapter
import com.tellefen.android.metadata.ui.common.ChaptersFragment.ChaptersViewModel
import com.tellefen.android.metadata.ui.common.ChaptersFragment.ChaptersViewModel.Group

internal class ChaptersFilterLambda(
    private val viewModel: ChaptersViewModel,
) {
    /**
     * A chapter with null or empty yearStats scores 0.0, so it sorts among chapters with zero
     * scores.
     */
    private fun Chapter.firstScore(): Double = this.yearStats?.firstOrNull()?.score ?: 0.0

    fun invokeSuspend() {
        val query = viewModel.searchQuery.value
        val sort = viewModel.sortIndex.value
        // A null chapter list counts as empty, which leaves the selection empty.
        var groups = viewModel.chapters.stateFlow.value.value ?: emptyList()

        // The filter runs only while search is active and the trimmed query is not blank, and each
        // group keeps its header.
        if (viewModel.searchActive.value && query.trim().isNotEmpty()) {
            groups = groups.map { group ->
                Group(group.group, group.chapters.filter { chapter: Chapter ->
                    chapter.title.contains(query.trim(), ignoreCase = true)
                })
            }
        }

        // Any sort order merges all chapters into a single group without a header.
        if (sort >= 0) {
            val allChapters: MutableList<Chapter> = mutableListOf()
            groups.forEach { g: Group -> allChapters.addAll(g.chapters) }
            groups = listOf(Group(null, allChapters))
        }

        // 0 and 1 sort by score (descending, ascending), 2 and 3 by a key taken from the name (ascending, descending).
        if (sort != 0) {
            // A negative index matches no branch, so the groups keep their loaded order and their
            // headers.
            when (sort) {
                1 -> groups = groups.map { group: Group ->
                    Group(group.group, group.chapters.sortedBy { chapter: Chapter ->
                        chapter.firstScore()
                    })
                }
                2 -> groups = groups.map { group: Group ->
                    Group(group.group, group.chapters.sortedBy { chapter: Chapter ->
                        chapter.title.lowercase()
                    })
                }
                3 -> groups = groups.map { group: Group ->
                    Group(group.group, group.chapters.sortedByDescending { chapter: Chapter ->
                        chapter.title.lowercase()
                    })
                }
            }
        } else {
            groups = groups.map { group: Group ->
                Group(group.group, group.chapters.sortedByDescending { chapter: Chapter ->
                    chapter.firstScore()
                })
            }
        }

        // Runs after filtering, so headers whose chapters were all filtered out are removed.
        viewModel.selection.value = groups.filter { group: Group ->
            group.chapters.isNotEmpty()
        }
    }
}
