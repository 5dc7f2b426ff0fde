/*
 * Builds the question types screen: it observes the view model's question type LiveData and hands
 * the state to ErrorView and ErrorControllerCompose. Once loading succeeds, it shows a scrollable
 * list of question types above a full-width button that leads to the prepare step. The button is
 * enabled only while at least one question type is selected.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.views.ErrorControllerCompose
import com.tellefen.android.design.views.ErrorView
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.QuestionTypeCount

class QuestionTypesScreenContent(private val fragment: QuestionTypesFragment) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
            val questionTypesState: State<UiState<List<QuestionTypeCount>, ServiceException>?> =
                fragment.viewModel.questionTypesState.observeAsState()
            val state = questionTypesState.value
            val fullSize = Modifier.fillMaxSize()
            // Both error composables receive the raw state, including null before the first
            // emission, and are composed for every state, not only on failure.
            ErrorView(fullSize, state)
            ErrorControllerCompose(fullSize, state)
            if (questionTypesState.value?.isSuccess() == true) {
                val list = questionTypesState.value?.value
                // Keyed on the loaded list, so a new derivedStateOf is created whenever that list
                // changes; QuestionTypesProvider turns a missing value into an empty list.
                val remembered = remember(list) { derivedStateOf(QuestionTypesProvider(questionTypesState)) }
                // The cast only changes the static type; the object is still the derived State
                // created above.
                @Suppress("UNCHECKED_CAST")
                val data = remembered as State<List<QuestionTypeCount>>
                val columnModifier = Modifier.fillMaxSize()

                // Column holding the question type list above the prepare button.
                Column(columnModifier) {
                // Weight 1f with fill lets the list take the height left over after the button,
                // which keeps the button at the bottom of the column.
                val weightedModifier = Modifier.fillMaxWidth().weight(1.0f, true)
                // 8 dp is used for the list padding, for the gap between cards and for the
                // button's vertical padding.
                val spacing = 8f
                LazyColumn(
                    weightedModifier,
                    contentPadding = PaddingValues(spacing.dp),
                    verticalArrangement = Arrangement.spacedBy(spacing.dp),
                    content = QuestionTypeListContent(data, fragment),
                )
                // An empty selection disables the button, so NavigateToPrepareAction cannot run
                // with nothing chosen.
                val hasSelection = !fragment.viewModel.selectedQuestionTypes.value.isEmpty()
                val buttonModifier = Modifier.fillMaxWidth().padding(16.dp, spacing.dp)
                Button(
                    NavigateToPrepareAction(fragment), buttonModifier, hasSelection, shape = CircleShape,
                    content = PrepareTestComposables.PrepareTestLabelContent
                )
                }
            }
    }
}
