/*
 * Returns a chapter's id, which ItemKeyByIndexLambda uses as each grid item's key.
 */
package com.tellefen.android.metadata.ui.common

import app.exam.Chapter

internal object ChapterIdSelector : (Chapter) -> String {
    override fun invoke(it: Chapter): String = it.id
}
