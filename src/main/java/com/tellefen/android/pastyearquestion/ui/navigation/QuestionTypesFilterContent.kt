/*
 * Composable filter panel with a header switch that selects or clears all question types, followed
 * by one switch per type. Every switch writes a new list into selectedQTypes and then calls
 * compute, so the caller recomputes with the updated selection. The header switch keeps its own
 * saved state, which a LaunchedEffect re-derives from the selection whenever the selection
 * changes.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.models.QuestionType
import com.neetcare.neetquestion.R
import app.testanalysis.typeLabel

@Composable
internal fun QuestionTypesFilterContent(
        selectedQTypes: MutableState<List<QuestionType>>,
        questionTypes: MutableState<List<QuestionType>?>,
        compute: () -> Unit
) = Column(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)) {
    // Starts checked and survives recreation; its real value comes from the LaunchedEffect at the
    // end of the panel, not from the header's own callback.
    val filter = rememberSaveable { mutableStateOf(true) }

    Row(modifier = Modifier.fillMaxWidth()
            .background(MaterialTheme.colors.primary.copy(alpha = 0.12f))
            .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.past_year_question_ui_question_types),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.h6)
        // Turning the header on selects every available type, and turning it off clears the
        // selection. compute runs after the assignment so it sees the new list.
        Switch(checked = filter.value, onCheckedChange = { checked ->
            selectedQTypes.value = if (checked) questionTypes.value.orEmpty() else emptyList()
            compute()
        })
    }

    // If no question types are known yet (null), no per-type rows are drawn.
    for (item in questionTypes.value.orEmpty()) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically) {
            Text(item.typeLabel(), modifier = Modifier.weight(1f))
            // Each toggle builds a new list instead of changing the old one, so the state change
            // is observed. Unchecking removes the first occurrence of the type.
            Switch(checked = selectedQTypes.value.contains(item), onCheckedChange = { checked ->
                selectedQTypes.value = if (checked) selectedQTypes.value + item else selectedQTypes.value - item
                compute()
            })
        }
    }

    // Keeps the header switch in line with the current selection
    LaunchedEffect(selectedQTypes.value) {
        // The header is on only when every available type is selected, in any order. For available
        // [A, B], the selection [A] turns it off and [B, A] turns it on; an empty available list
        // always turns it on.
        filter.value = selectedQTypes.value.containsAll(questionTypes.value.orEmpty())
    }
}
