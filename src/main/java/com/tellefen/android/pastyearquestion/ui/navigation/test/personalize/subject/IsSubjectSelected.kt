/*
 * Checks, on each call, whether the given subject is in the current value of the selected-subjects
 * State, using the list's equality-based contains.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.runtime.State
import app.exam.Subject

class IsSubjectSelected(
    private val selectedSubjects: State<List<Subject>>,
    private val subject: Subject
) : () -> Boolean {
    override fun invoke(): Boolean {
        return selectedSubjects.value.contains(subject)
    }
}
