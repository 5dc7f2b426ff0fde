package com.tellefen.android.tools.ui.navigation.tracking

import app.exam.Chapter

/**
 * Keys each chapter row by the chapter's meta id.
 */
internal class ItemKeyProvider(
    private val chapters: List<Chapter>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = chapters[index].metaId
}
