/*
 * Renders the subjects screen from the fragment's view model state flow, recomposing whenever that
 * flow emits. While loading, it shows a centered spinner. Otherwise, it draws a list built by
 * SubjectsLazyColumnBuilder when the state is success, with eight dp spacing and padding. After
 * the list, it draws ErrorControllerCompose with the same state and a retry action bound to the
 * fragment.
 */
package com.tellefen.android.theory.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.neetcare.neetquestion.R
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess

@Composable
fun SubjectsContent(fragment: SubjectsFragment){
    // collectAsState subscribes while this composable stays in composition; value is the current
    // state, idle until a load begins.
    val uiState = fragment.viewModel
        .uiState
        .collectAsState()
        .value

    when{
        uiState.isLoading ->{
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                CircularProgressIndicator()
            }
        }

        else ->{
            // For idle or error states no list is drawn, and only the error controller below
            // receives the state.
            if (uiState.isSuccess) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(Modifier),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    contentPadding = PaddingValues(8.dp),
                    reverseLayout = false,
                    content = { SubjectsLazyColumnBuilder(
                        data = uiState,
                        fragment = fragment
                    )(this) }
                )
            }
            // Drawn in every non-loading case, including success, and its action runs
            // LoadSubjectsAction with this fragment.
            ErrorControllerCompose(
                modifier = Modifier
                    .fillMaxSize()
                    .then(Modifier),
                state = uiState,
                config = ErrorController.ComposeConfig(
                    actionTextResId = R.string.action_retry,
                    actionListener = LoadSubjectsAction(fragment)
                )
            )
        }
    }
}
