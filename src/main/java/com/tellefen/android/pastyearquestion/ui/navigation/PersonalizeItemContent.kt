/*
 * Composes the personalization page for one entry of the fragment's view model items. It shows a
 * spinner until a LaunchedEffect has filled the sections and items lists. It then shows two cards:
 * a paper selector and a question type filter. Both cards share the selection states and the
 * LoadPapersAction, so a change made in either card feeds the same load.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.models.QuestionType

class PersonalizeItemContent(private val fragment: PersonalizeFragment) :
    @Composable (Int) -> Unit {

    @Composable
    override fun invoke(index: Int) {
        // The index must be valid for viewModel.items, or this throws.
        val group = fragment.viewModel.items[index]

        // These hold the options to choose from. A null value means "not loaded yet", and that is
        // what picks the spinner branch below.
        val sections = remember { mutableStateOf(null as List<String>?) }
        val items = remember { mutableStateOf(null as List<QuestionType>?) }
        // Both selections start empty and are kept across recompositions by remember. Going by the
        // declared types, selectedSections holds QuestionType values and selectedItems holds
        // strings.
        val selectedSections = remember { mutableStateOf(emptyList<QuestionType>()) }
        val selectedItems = remember { mutableStateOf(emptyList<String>()) }

        // Built again on every recomposition. It captures the page index and the two selection
        // states rather than their current values.
        val loadPapers = LoadPapersAction(
            fragment,
            index,
            selectedItems,
            selectedSections,
        )

        // Both lists must be non-null. If only one has loaded, the spinner is still shown.
        if (sections.value != null && items.value != null) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Card(
                    modifier = Modifier
                        .padding(
                            start = 8.dp,
                            end = 8.dp
                        ),
                    elevation = 4.dp,
                ) {
                    // The content object is built and then invoked at once with the trailing ().
                    PaperSelectionContent(
                        selectedItems,
                        sections,
                        loadPapers,
                        fragment,
                        index,
                        selectedSections,
                    )()
                }
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 8.dp,
                            end = 8.dp
                        ),
                    elevation = 4.dp,
                ) {
                    QuestionTypesFilterContent(
                        selectedSections,
                        items,
                        loadPapers
                    )
                }
            }
        } else {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator()
            }
        }

        // Keyed on group, so the load runs after the first composition and restarts, cancelling
        // the previous run, whenever the item at this index changes. loadSelection writes the four
        // states, and that recomposes into the loaded branch.
        LaunchedEffect(group) {
            loadSelection(
                group,
                selectedItems,
                sections,
                selectedSections,
                items
            )
        }
    }
}
