package com.tellefen.android.metadata.ui.common

import app.exam.Chapter
import com.tellefen.android.metadata.ui.common.ChaptersFragment.ViewModel
import com.tellefen.android.metadata.ui.common.ChaptersFragment.ViewModel.ChapterGroup

internal class ChaptersFilterLambda(
    private val viewModel: ViewModel,
) {
    /**
     * Chapters with no year stats, or an empty list, score 0.0, so they sort as the lowest score.
     */
    private fun Chapter.firstScore(): Double = this.yearStats?.firstOrNull()?.score ?: 0.0

    fun invokeSuspend() {
        val query = viewModel.searchQuery.value
        val sort = viewModel.sortIndex.value
        // When no chapters are loaded yet, the result is an empty selection.
        var groups = viewModel.chapters.chaptersFlow.value.value ?: emptyList()

        // A query of only spaces counts as no search. Groups it empties are dropped at the end.
        if (viewModel.searchActive.value && query.trim().isNotEmpty()) {
            groups = groups.map { group ->
                ChapterGroup(group.group, group.chapters.filter { chapter: Chapter ->
                    chapter.name.contains(query.trim(), ignoreCase = true)
                })
            }
        }

        // Any sort order merges all chapters into a single group without a header.
        if (sort >= 0) {
            // Chapters are added in group order, and the stable sorts below keep that order for
            // equal keys.
            val allChapters: MutableList<Chapter> = mutableListOf()
            groups.forEach { g: ChapterGroup -> allChapters.addAll(g.chapters) }
            groups = listOf(ChapterGroup(null, allChapters))
        }

        // 0 and 1 sort by score (descending, ascending), 2 and 3 by a key taken from the name (ascending, descending).
        if (sort != 0) {
            // Negative values match no branch, so grouped chapters keep their incoming order.
            when (sort) {
                1 -> groups = groups.map { group: ChapterGroup ->
                    ChapterGroup(group.group, group.chapters.sortedBy { chapter: Chapter ->
                        chapter.firstScore()
                    })
                }
                2 -> groups = groups.map { group: ChapterGroup ->
                    ChapterGroup(group.group, group.chapters.sortedBy { chapter: Chapter ->
                        kotlin.text.m_2.d1(chapter.name)
                    })
                }
                3 -> groups = groups.map { group: ChapterGroup ->
                    ChapterGroup(group.group, group.chapters.sortedByDescending { chapter: Chapter ->
                        kotlin.text.m_2.d1(chapter.name)
                    })
                }
            }
        } else {
            groups = groups.map { group: ChapterGroup ->
                ChapterGroup(group.group, group.chapters.sortedByDescending { chapter: Chapter ->
                    chapter.firstScore()
                })
            }
        }

        // Drops groups left empty, for example when the search matched none of their chapters.
        viewModel.selection.value = groups.filter { group: ChapterGroup ->
            group.chapters.isNotEmpty()
        }
    }
}
