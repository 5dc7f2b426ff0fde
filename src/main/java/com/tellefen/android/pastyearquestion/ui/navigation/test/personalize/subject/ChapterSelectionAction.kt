/*
 * Adapts a (Boolean, Chapter) callback to a (Boolean) callback by binding one chapter. It passes
 * the received flag first and the bound chapter second.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import com.tellefen.android.pastyearquestion.models.Chapter

internal class ChapterSelectionAction(
    private val selectChapter: (Boolean, Chapter) -> Unit,
    private val chapter: Chapter
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        this.selectChapter(it, this.chapter)
    }
}
