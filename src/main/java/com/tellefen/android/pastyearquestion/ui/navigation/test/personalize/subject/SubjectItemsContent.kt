/*
 * Draws one subject of a lazy list as a full-width clickable Surface that holds SubjectDetailRow.
 * The Surface gets a 2dp green border while the subject is in selectedSubjects. Selection is read
 * from State during composition, so a new selected list recomposes the item. Each click builds a
 * ToggleSelectedSubject from the view model, the selection state and this subject, and invokes it
 * right away.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.exam.Subject
import com.neetcare.neetquestion.R

@OptIn(ExperimentalMaterialApi::class)
internal class SubjectItemsContent(
    private val items: List<Subject>,
    private val selectedSubjects: State<List<Subject>>,
    private val viewModel: MultipleSubjectsFragment.ViewModel
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val subject = items[index]
        // Keyed on the list value, so a new list rebuilds the derived state. Membership uses
        // equals: a subject equal to any entry in the list counts as selected, even if it is a
        // different instance.
        val isSelected = remember(selectedSubjects.value) {
            derivedStateOf {
                selectedSubjects.value.contains(subject)
            }
        }

        val surfaceModifier = Modifier.fillMaxWidth()
        val surfaceBorder = if (isSelected.value) {
            BorderStroke(2.dp, colorResource(R.color.md_green_500))
        } else {
            null
        }

        Surface(
            onClick = {
                ToggleSelectedSubject(viewModel, isSelected, selectedSubjects, subject)()
            },
            modifier = surfaceModifier,
            border = surfaceBorder
        ) {
            SubjectDetailRow(subject)
        }
    }
}
