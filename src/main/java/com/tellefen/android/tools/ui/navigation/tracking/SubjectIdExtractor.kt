/*
 * Function object returning a Subject's id, usable as a list key.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import app.exam.Subject

object SubjectIdExtractor : (Subject) -> Any {
    override fun invoke(subject: Subject): Any = subject.id
}
