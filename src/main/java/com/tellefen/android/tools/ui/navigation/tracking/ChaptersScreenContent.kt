/*
 * Shows the chapters screen from the view model's state flow. The list is built only when the
 * state is a success. ErrorView and ErrorControllerCompose get the same state value in every case.
 * Their retry action goes through ErrorRetryConfig2 to RetryChaptersAction.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.tellefen.android.design.views.ErrorView

/**
 * Reads the chapters state, shows the chapter list once it is loaded,
 * and hands the same state to the error views.
 */
internal class ChaptersScreenContent(
    private val fragment: TrackingChaptersFragment
) {
    @Composable
    operator fun invoke() {
        val state = fragment.viewModel.state.collectAsState()
        // The groups flow is collected only inside this branch, so it is collected only while the
        // state is a success.
        if (state.value.isSuccess()) {
            val tracking = fragment.viewModel.groups.collectAsState()
            // Keyed on state.value, so the derived state is rebuilt for each new UiState. An
            // absent value gives an empty list.
            val chapters = remember(state.value) { derivedStateOf(ChaptersListSelector(state)) }
            LazyColumn(
                contentPadding = PaddingValues(bottom = 8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = ChaptersLazyListBuilder(chapters, tracking, fragment)
            )
        }
        // Outside the if, so both views get every state, success included.
        ErrorView(Modifier, state.value)
        ErrorControllerCompose(Modifier, state.value, ErrorController.ComposeConfig().apply(ErrorRetryConfig2(fragment)))
    }
}
