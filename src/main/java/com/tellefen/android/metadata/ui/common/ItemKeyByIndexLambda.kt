/*
 * Maps a grid index to that chapter's id as its key, so the index must be within the items.
 */
package com.tellefen.android.metadata.ui.common

import app.exam.Chapter

internal class ItemKeyByIndexLambda(
    private val items: List<Chapter>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = ChapterIdSelector.invoke(items[i])
}
