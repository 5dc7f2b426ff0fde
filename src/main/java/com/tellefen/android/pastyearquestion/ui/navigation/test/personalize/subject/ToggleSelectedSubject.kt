/*
 * Toggles one subject in the view model's subject list, assigning a copy of the selected-subjects
 * list with the change applied.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.runtime.State
import app.exam.Subject

class ToggleSelectedSubject(
    private val viewModel: MultipleSubjectsFragment.ViewModel,
    private val isSelected: State<Boolean>,
    private val selectedSubjects: State<List<Subject>>,
    private val subject: Subject
) : () -> Unit {
    override fun invoke() {
        // isSelected picks the branch; remove drops only the first equal entry and add appends
        // without checking for an existing one.
        if (isSelected.value) {
            viewModel.subjectList.value = selectedSubjects.value.toMutableList().also {
                it.remove(subject)
            }
        } else {
            viewModel.subjectList.value = selectedSubjects.value.toMutableList().also {
                it.add(subject)
            }
        }
    }
}
