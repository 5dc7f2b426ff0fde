/*
 * Binds one chapter into selectChapter and returns a callback that forwards each Boolean along
 * with that chapter.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import com.tellefen.android.pastyearquestion.models.Paper

fun ChapterSelectCallback(
    selectChapter: (Boolean, Paper.Chapter) -> Unit,
    chapter: Paper.Chapter
): (Boolean) -> Unit {
    return { selectChapter(it, chapter) }
}
