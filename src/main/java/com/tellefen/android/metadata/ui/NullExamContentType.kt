/*
 * Content-type function for exams that ignores its argument and returns null.
 */
package com.tellefen.android.metadata.ui

import app.exam.Exam

object NullExamContentType : ((Exam) -> Any?) {
    override fun invoke(stream: Exam): Any? {
        return null
    }
}
