/*
 * Lays out the sync screen from its view model. A header holds the description, the state of the
 * quota load and the start button. Below it, a tab row's chosen index picks which list
 * SyncPagerContentLambda draws. The button sends the ids selected in the view model at that moment
 * and leaves the screen without waiting.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.neetcare.neetquestion.R

/**
 * The sync screen: the local bookmark groups and tests to send, each list on its tab, the quota
 * state from user/limit, and the button that queues the sync of what is selected.
 */
@Composable
internal fun SyncFragment.SyncFragmentContent(viewModel: SyncFragment.SyncViewModel) {
    val pages = listOf("Bookmark Groups", "Tests")
    // The tab index lives only in composition and starts at SyncFragment.INITIAL_INDEX; it resets
    // if the screen leaves composition.
    val page = remember { mutableStateOf(SyncFragment.INITIAL_INDEX) }
    // Null until the LiveData delivers a value; then neither a progress bar nor an error is shown.
    val uiState = viewModel.uiState.observeAsState().value
    Column(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(
                text = stringResource(R.string.past_year_question_sync_your_data_description),
                style = MaterialTheme.typography.body2
            )
            if (uiState?.isLoading() == true) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
            }
            uiState?.error?.let {
                // An error without a message shows as an empty line in the error colour.
                Text(text = it.message ?: "", color = MaterialTheme.colors.error, modifier = Modifier.padding(top = 8.dp))
            }
            // The selections are read when the button is clicked, so it sends whatever is checked
            // then, and navigates up right after.
            Button(
                modifier = Modifier.padding(top = 8.dp),
                shape = RoundedCornerShape(20),
                onClick = {
                    SyncFragment.enqueueSync(
                        bgSubjectIds = viewModel.getSelectedBgs(),
                        testSubjectIds = viewModel.getSelectedTests(),
                    )
                    findNavController().navigateUp()
                }
            ) {
                Text(stringResource(R.string.past_year_question_sync_start))
            }
        }
        TabRow(selectedTabIndex = page.value) {
            pages.forEachIndexed { index, title ->
                Tab(selected = page.value == index, onClick = { page.value = index }, text = { Text(title) })
            }
        }
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            SyncPagerContentLambda(this@SyncFragmentContent, pages, page.value)
        }
    }
}
