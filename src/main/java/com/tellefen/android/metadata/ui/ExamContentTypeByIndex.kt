/*
 * Maps a grid index to the content type of the exam at that index, which NullExamContentType makes
 * null.
 */
package com.tellefen.android.metadata.ui

import app.exam.Exam

class ExamContentTypeByIndex(
    private val items: List<Exam>
) : ((Int) -> Any?) {
    private val contentType = NullExamContentType

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
