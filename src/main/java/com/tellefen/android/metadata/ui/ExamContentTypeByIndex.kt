package com.tellefen.android.metadata.ui

import model.ExamStream

/**
 * Content-type lookup by position; index must be within items.
 */
class ExamContentTypeByIndex(
    private val items: List<ExamStream>
) : ((Int) -> Any?) {
    private val contentType = NullExamContentType

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
