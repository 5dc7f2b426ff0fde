/*
 * Draws the paper picker: a header row with a select-all switch, then one row with its own switch
 * for each paper name. The header switch calls SelectAllPapers with the papers list, the selection
 * state and compute. Each paper switch calls PaperToggle with the fragment, pager position,
 * selection and question-type state. The header's checked state is not set by its own clicks; it
 * shows allSelected, which the LaunchedEffect recomputes from selectedPapers and papers. The
 * selection and paper lists are MutableStates passed in by the caller, so writes made through
 * these handlers are seen wherever else those states are read.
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.models.QuestionType
import com.neetcare.neetquestion.R

class PaperSelectionContent(
    private val selectedPapers: MutableState<List<String>>,
    private val papers: MutableState<List<String>?>,
    private val compute: () -> Unit,
    private val fragment: PersonalizeFragment,
    private val pagerPosition: Int,
    private val selectedQTypes: MutableState<List<QuestionType>>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // State of the "select all papers" switch
            val allSelected = rememberSaveable { mutableStateOf(false) }
            Row(
                modifier = Modifier.fillMaxWidth()
                    .background(MaterialTheme.colors.primary.copy(alpha = 0.12f))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.past_year_question_ui_papers),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.h6
                )
                // checked reads allSelected rather than the selection itself, so a click shows up
                // only after selectedPapers changes and the effect recomputes the flag. Example:
                // papers [A, B] with selection [A] gives false, and selection [B, A] gives true. A
                // null papers list counts as empty, so containsAll gives true even with nothing
                // selected.
                Switch(
                    checked = allSelected.value,
                    onCheckedChange = remember(selectedPapers, papers, compute) {
                        // The handler is remembered with selectedPapers, papers and compute as
                        // keys. A new SelectAllPapers is therefore built only when one of those
                        // references changes, not on every recomposition.
                        SelectAllPapers(papers, selectedPapers, compute)
                    }
                )
            }
            // While papers is null, only the header row is drawn.
            papers.value?.let { paperList ->
                for (paper in paperList) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = paper,
                            modifier = Modifier.weight(1f)
                        )
                        // Each switch is checked by membership in selectedPapers, so a paper
                        // listed twice gets two rows that always show the same state. A new
                        // PaperToggle is created on each recomposition.
                        Switch(
                            checked = selectedPapers.value.contains(paper),
                            onCheckedChange = PaperToggle(fragment, pagerPosition, selectedPapers, paper, selectedQTypes)
                        )
                    }
                }
            }
            // Re-evaluates the "select all" switch whenever the paper selection changes
            LaunchedEffect(
                selectedPapers.value,
                papers.value,
            ) {
                // The effect restarts when either key, selectedPapers.value or papers.value, changes.
                allSelected.value = selectedPapers.value.containsAll(papers.value.orEmpty())
            }
        }
    }
}
