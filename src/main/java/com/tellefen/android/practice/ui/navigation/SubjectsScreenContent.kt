/*
 * Renders the subjects screen from the fragment's view model state. A success state shows a padded
 * lazy list built from that state. Any other state shows an error controller with a retry action,
 * followed by an error view. Each new emission from the subjects flow recomposes this function and
 * picks one of these branches.
 */
package com.tellefen.android.practice.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.tellefen.android.design.views.ErrorView
import com.neetcare.neetquestion.R

class SubjectsScreenContent(private val fragment: SubjectsFragment)
{
    @Composable
    operator fun invoke()
    {
        val composeModifier = Modifier.fillMaxSize()
        // Created once and kept across recompositions, so the controller provider is not rebuilt
        // on every state emission.
        val provider = remember { derivedStateOf(NavControllerProvider(fragment)) }
        // Reading uiState.value below subscribes this composable, so each emission triggers
        // recomposition.
        val uiState = fragment.viewModel.subjects.stateFlow.collectAsState()

        if(uiState.value.isSuccess)
        {
            // Keyed on the current state value, so the list provider is rebuilt only when a new
            // state arrives.
            val listProvider = remember(uiState.value) { derivedStateOf(SubjectsListProvider(uiState)) }
            // Keyed on both providers, so the list content lambda is recreated only when either of
            // them changes.
            val content = remember(listProvider, provider) { LazyColumnContent(listProvider, provider) }
            LazyColumn(
                modifier = composeModifier,
                contentPadding = PaddingValues(8.dp, 8.dp, 8.dp, 8.dp),
                content = content
            )
        }
        else {
            // Retry runs SubjectsLoadAction with the fragment. The error view below receives the
            // same modifier and state.
            ErrorControllerCompose(modifier = composeModifier,
                state = uiState.value,
                ErrorController.ComposeConfig(
                    actionTextResId = R.string.action_retry,
                    actionListener = SubjectsLoadAction(fragment)
                )
            )
            ErrorView(composeModifier, uiState.value)
        }

    }
}
