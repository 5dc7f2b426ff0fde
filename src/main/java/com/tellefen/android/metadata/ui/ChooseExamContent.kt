/*
 * Renders the exam-picking screen from the fragment's view model. While the exams load, only a
 * centred spinner is shown. Once the load succeeds, the screen shows a grid of exams framed by
 * header and footer notices, with a confirm button below it. ErrorControllerCompose is composed
 * for every non-loading state, including success, and receives the whole uiState. The grid items
 * and a LaunchedEffect share one Animatable, and the effect restarts its pulse whenever the
 * selected exam's id changes.
 */
package com.tellefen.android.metadata.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.compose.rememberNotices
import com.tellefen.android.design.views.ErrorControllerCompose
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.metadata.ui.ChooseExamFragment
import com.neetcare.neetquestion.R
import shapes.ButtonShape
import androidx.compose.runtime.livedata.observeAsState
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess

@Composable
fun ChooseExamContent(
    fragment: ChooseExamFragment,
) = fragment.viewModel.run {
    // Each emission of exams.stateFlow recomposes this screen, so the loading, success and error
    // branches below follow the current load state.
    val uiState by exams.stateFlow.collectAsState()
    // This is null until the selectedExam LiveData holds a value, so the grid and the effect key
    // must both accept a null selection.
    val selectedExam by selectedExam.observeAsState()
    // The loading check comes first, so a reload that is still running hides both the grid and the
    // error controller.
    if (isLoading(uiState.state)) {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator()
        }
    } else {
        if (uiState.state.isSuccess) {
            // A success with a null value still renders the grid as an empty list, so the header
            // and footer notices are still shown.
            val examList = uiState.value ?: emptyList()
            // The remember block keeps one Animatable, starting at 0f, across recompositions.
            // Without it, each recomposition would reset the pulse and hand the grid a fresh
            // object.
            val animatable = remember { Animatable(0f) }
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 8.dp)
                    .padding(bottom = 8.dp)
            ) {
                val headerNotices = rememberNotices("choose-exam-page")
                val footerNotices = rememberNotices("choose-exam-page-bottom")
                // With weight(1f), the grid takes the height left over after the button, which
                // keeps the button pinned to the bottom. Adaptive(100.dp) fits as many columns as
                // possible: at 344dp of usable width, (344+8)/(100+8) gives 3 columns.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(100.dp),
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    content = ExamGridContent(
                        headerNotices,
                        examList,
                        footerNotices,
                        selectedExam,
                        animatable,
                        fragment,
                    ),
                )
                // The effect is keyed on the selected id, so choosing another exam cancels the
                // running pulse and starts a new one on the same Animatable. A null id is also a
                // valid key.
                LaunchedEffect(selectedExam?.id, animatable) { BorderPulseAnimation(animatable).run() }
                OutlinedButton(
                    onClick = ConfirmExamSelectionAction(fragment),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    shape = ButtonShape,
                    content = MetadataComposableSingletons.changeExamButton,
                )
            }
        }
        ErrorControllerCompose(
            modifier = Modifier.fillMaxSize(),
            state = uiState,
            config = ErrorController.ComposeConfig(
                null,
                null,
                R.string.action_retry,
                null,
                actionListener = ChooseExamRetryAction(fragment),
            ),
        )
    }
}
