/*
 * Returns a subject's id, for use as a key function; subjects sharing an id get the same key.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import app.exam.Subject

object SubjectKeySelector : Function1<Subject, Int> {
    override fun invoke(subject: Subject): Int {
        return subject.id
    }
}
