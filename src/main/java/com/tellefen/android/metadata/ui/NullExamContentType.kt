package com.tellefen.android.metadata.ui

import model.ExamStream

/**
 * Always returns null, so every exam stream shares one content type.
 */
object NullExamContentType : ((ExamStream) -> Any?) {
    override fun invoke(stream: ExamStream): Any? {
        return null
    }
}
