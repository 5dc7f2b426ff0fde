/*
 * Shows the status dialog for one test from the view model's test state. Once that state is a
 * success, it shows the title, the attempt details, a card of past analyses if there are any, and
 * a start button that navigates to the preparation screen. The collected State object itself is
 * passed to the helpers, so they read its current value rather than a copy. The error view and
 * retry controller sit outside the success branch, so they are composed for every state. The
 * button label and the route's resume parameter both come from resumeFlag, so the two always
 * agree.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.fragment.findNavController
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.models.TestAnalysis
import com.tellefen.android.tests.models.TestInfo
import androidx.compose.runtime.CompositionLocalProvider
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

@Composable
internal fun CheckTestStatusDialog.CheckTestStatusContent2() {
    // collectAsState subscribes to the flow, and each emission recomposes this function with the
    // new UiState.
    val state = viewModel.test.stateFlow.collectAsState()
    // The `!!` dereferences below and in TestStatusDetails rely on a success state carrying a
    // non-null value.
    if (state.value.state.isSuccess) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = state.value.value!!.first.title,
                style = MaterialTheme.typography.h6
            )

            // The result is keyed on the loaded pair, so the derived state is rebuilt only when a
            // new pair arrives, not on every recomposition.
            val testLoaded = remember(state.value.value) {
                derivedStateOf(TestLoadedCheck(state))
            }

            // Medium content alpha dims the detail text relative to the title above it.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                TestStatusDetails(state, testLoaded)
            }

            // A null list makes isNullOrEmpty true, so the card appears only when at least one
            // analysis exists.
            if (!state.value.value?.second.isNullOrEmpty()) {
                Card(modifier = Modifier.fillMaxWidth()) {
                    // TestStatusDialogContent returns a value that is invoked straight away with
                    // (), inside the Card's scope.
                    TestStatusDialogContent(state, this@CheckTestStatusContent2, testLoaded)()
                }
            }

            // The action is only available while attempts remain
            val attemptCount = state.value.value?.second?.size ?: 0
            // A missing test gives 0 here, so 0 < 0 disables the button. With 2 analyses and
            // maxAttempt 3 it is enabled, and with 3 analyses it is disabled.
            val maxAttempts = state.value.value?.first?.maxAttempt ?: 0
            // The click reads state.value when it fires, so it navigates with the latest state,
            // not the one from composition.
            Button(
                onClick = { startNewAttempt(state.value) },
                modifier = Modifier.fillMaxWidth(),
                enabled = attemptCount < maxAttempts,
                shape = CircleShape
            ) {
                StartButtonLabel()
            }
        }
    }

    // Converted with .dp below, so both views get 20.dp of padding.
    val contentPadding = 20f

    ErrorView(
        modifier = Modifier.padding(contentPadding.dp),
        state = state.value
    )

    // The retry action receives this dialog, so the controller can restart loading on it.
    ErrorControllerCompose(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding.dp),
        state = state.value,
        config = ErrorController.ComposeConfig(
            actionTextResId = R.string.action_retry,
            actionListener = CheckTestStatusInitAction(this)
        )
    )
}

/**
 * The test's questions and time, and how many times it can be taken.
 */
@Composable
internal fun TestStatusDetails(
    state: State<UiState<Pair<TestInfo, List<TestAnalysis>>, Exception>>,
    testLoaded: State<Boolean>,
) {
    // Callers must only invoke this in a success state, because `!!` throws if no value is loaded.
    val test = state.value.value!!.first
    TestTitleText(test)
    // The warning is appended directly after "times", so it must bring its own leading space. With
    // maxAttempt 3 and an empty warning, the text reads "You can attempt this test at most 3
    // times".
    val warning = remember(state.value) { derivedStateOf(DeleteWarningMessage(testLoaded, state)) }
    Text(
        text = "You can attempt this test at most ${test.maxAttempt} times${warning.value}",
        style = MaterialTheme.typography.body2
    )
}

/**
 * Opens the test's preparation, resuming its session when the dialog was opened to resume.
 */
internal fun CheckTestStatusDialog.startNewAttempt(
    state: UiState<Pair<TestInfo, List<TestAnalysis>>, Exception>
) {
    // With no loaded value this returns without navigating.
    val test = state.value?.first ?: return
    // Only the title is URI-encoded. For id "t1", title "Unit 1" and resumeFlag false, the route
    // becomes "test-prepare/t1/Unit%201?resume=false".
    findNavController().navigate(
        "test-prepare/{id}/{title}?resume={resume}"
            .replace("{id}", test.testId)
            .replace("{title}", Uri.encode(test.title))
            .replace("{resume}", resumeFlag.toString())
    )
}

/**
 * Reads the same resumeFlag that startNewAttempt puts into the route, so the label matches the
 * session that will open.
 */
@Composable
internal fun CheckTestStatusDialog.StartButtonLabel() {
    Text(if (resumeFlag) "Resume Test" else "Start Test")
}
