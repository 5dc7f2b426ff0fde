/*
 * Draws the quota-check dialog body from the view model's state flow: a spinner while the state is
 * null or loading, and the loaded result otherwise. On success with a value, it shows the quota
 * message, a Cancel button that dismisses the dialog and a red button that opens the tests
 * history. On success without a value, it moves on at once. The error controller is composed for
 * every loaded state and offers a retry through the view model.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.OutlinedButton
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.neetcare.neetquestion.R
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess

@Composable
fun DialogContentComposable(dialog: CheckTestQuotaDialog) {
    // Each new emission of the state flow recomposes this function. The collected value may be
    // null, so the check below is needed.
    val uiState = dialog.viewModel.state.collectAsState().value
    if (uiState != null && !isLoading(uiState.state)) {
        if (isSuccess(uiState.state)) {
            val value = uiState.value
            if (value != null) {
                Column(Modifier.fillMaxWidth().padding(16.dp)) {
                    // Medium content alpha dims the quota message relative to the buttons.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        CheckTestQuotaMessage(uiState)
                    }
                    Row(
                        Modifier.fillMaxWidth().padding(top = 8.dp),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // Both buttons are at least 120 dp wide, have an 8 dp gap between them and
                        // sit at the end of the row.
                        OutlinedButton(
                            onClick = CheckTestQuotaDismissAction(dialog),
                            modifier = Modifier.widthIn(min = 120.dp),
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Gray),
                            content = DialogComposableLambdas.CancelButtonLambda
                        )
                        Spacer(Modifier.width(8.dp))
                        TextButton(
                            onClick = TestsHistoryNavigation(dialog),
                            modifier = Modifier.widthIn(min = 120.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(R.color.md_red_500),
                                contentColor = colorResource(R.color.md_white_1000)
                            ),
                            content = DialogComposableLambdas.DeleteButtonLambda
                        )
                    }
                }
            }
            // Nothing to confirm: continue straight to the test.
            if (value == null) {
                // SideEffect runs after a successful composition rather than during it, so
                // navigation and dismissal happen outside the composition pass.
                SideEffect(PrepareNavigation(dialog))
            }
        }
        // This call sits outside the success check, so it receives the state for success and error
        // alike.
        ErrorControllerCompose(
            Modifier.fillMaxSize(),
            uiState,
            ErrorController.ComposeConfig(actionTextResId = R.string.action_retry, actionListener = RetryErrorAction(dialog))
        )
    } else {
        // This branch is shown for a null or still-loading state.
        Column(
            Modifier.fillMaxWidth().padding(20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
        }
    }
}
