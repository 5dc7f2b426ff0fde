/*
 * Renders the paper-selection screen from the view model's papersState LiveData. The same state
 * goes to an error view and to an error controller whose retry action is a ResetSelectionAction
 * for this fragment. Only when the state reports success does the screen show the paper list,
 * built by PapersColumnContent in a LazyColumn, above a full-width button that navigates to the
 * question-types route. The button is disabled while getSelectedPapers() is empty.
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.tellefen.android.design.views.ErrorView
import com.neetcare.neetquestion.R

@Composable
internal fun PapersScreenContent(
    fragment: PapersFragment,
) {
    // observeAsState recomposes this content on each LiveData emission; value is null before the
    // first emission, which is why every read below uses a safe call.
    val papersState = fragment.viewModel.papersState.observeAsState()

    ErrorView(
        modifier = Modifier.fillMaxSize(),
        state = papersState.value,
    )
    ErrorControllerCompose(
        modifier = Modifier.fillMaxSize(),
        state = papersState.value,
        config =
            ErrorController.ComposeConfig(
                actionTextResId = R.string.action_retry,
                actionListener = ResetSelectionAction(fragment),
            ),
    )
    // Comparing with true treats a null state like a non-success state, so neither the list nor
    // the button is drawn before the first emission.
    if (papersState.value?.isSuccess() == true) {
        val papers = papersState.value?.data
        // Recomputed only when the loaded paper list changes
        val state = remember(papers) {
            derivedStateOf {
                // Reads papersState again inside the derived state and falls back to an empty list
                // when data is null, so PapersColumnContent never receives null.
                papersState.value?.data.orEmpty()
            }
        }
        Column(
            modifier =
                Modifier
                    .fillMaxSize(),
        ) {
            val fragment = fragment
            // Weighting the list takes the column height left after the button, keeping the button
            // visible at the bottom however long the list is.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f, fill = true),
                contentPadding = PaddingValues(vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = PapersColumnContent(
                    data = state,
                    fragment = fragment,
                ),
            )
            // launchSingleTop keeps a second copy of the question-types destination off the back
            // stack when it is already on top, for example after a double tap.
            Button(
                onClick = {
                    fragment.findNavController().navigate(
                        "past-question-personalized-subject-test-question-types",
                        navOptions { launchSingleTop = true },
                    )
                },
                modifier = Modifier.fillMaxWidth().padding(
                    horizontal = 16.dp,
                    vertical = 8.dp,
                ),
                enabled = fragment.viewModel.getSelectedPapers().isNotEmpty(),
                shape = CircleShape,
                content = ChooseQuestionTypesComposables.chooseQuestionTypesButton,
            )
        }
    }
}
