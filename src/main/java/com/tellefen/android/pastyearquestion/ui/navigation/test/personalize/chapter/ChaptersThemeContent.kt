/*
 * Builds the chapter-selection screen for a ChaptersFragment inside an MdcTheme. It observes the
 * view model's chaptersState LiveData as Compose state and hands that same state to ErrorView and
 * ErrorControllerCompose, whose retry action is a ChapterArgumentsLoader for the fragment. Only
 * when the state reports success does it build the chapter list and the choose-papers button. The
 * list content comes from a derived state that ChaptersListProvider computes from chaptersState.
 * The button navigates through NavigateToPapersAction.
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
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.tellefen.android.design.views.ErrorView
import com.google.accompanist.themeadapter.material.MdcTheme
import com.neetcare.neetquestion.R

@Composable
fun ChaptersThemeContent(fragment: ChaptersFragment) {

    MdcTheme {
        val viewModel = fragment.viewModel
        // observeAsState yields null until the LiveData has a value, so every read below uses safe
        // calls.
        val chaptersState = viewModel.chaptersState.observeAsState()
        ErrorView(
                state = chaptersState.value,
                modifier = Modifier.fillMaxSize()
        )
        ErrorControllerCompose(
                state = chaptersState.value,
                modifier = Modifier.fillMaxSize(),
                config = ErrorController.ComposeConfig(
                        actionTextResId = R.string.action_retry,
                        actionListener = ChapterArgumentsLoader(fragment)
                )
        )
        // Comparing with true keeps the list hidden both for a null state and for any non-success
        // state.
        if (chaptersState.value?.isSuccess() == true) {
            // Keying remember on the loaded value builds a fresh derived state whenever the loaded
            // value changes. Between changes, the provider's result is reused rather than
            // recomputed on every recomposition.
            val batches = remember(chaptersState.value?.value) {
                derivedStateOf(ChaptersListProvider(chaptersState))
            }
            Column(modifier = Modifier.fillMaxSize()) {
                // weight(1f) gives the list all the height the button leaves, so the button stays
                // below it at the bottom of the column.
                LazyColumn(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        contentPadding = PaddingValues(vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        content = ChaptersLazyColumnLambda(batches, fragment)
                )
                // Reads the chapter selection, not chaptersState. The button stays disabled while it
                // is empty.
                val enabled = fragment.viewModel.getSelectedChapters().isNotEmpty()

                OutlinedButton(
                        onClick = NavigateToPapersAction(fragment),
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                        enabled = enabled,
                        shape = CircleShape,
                        content = ChoosePapersComposables.choosePapersButton
                )
            }
        }
    }

}
