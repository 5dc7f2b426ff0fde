package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.ui.components.QuestionGroup
import com.tellefen.android.pastyearquestion.ui.components.QuestionStateLegend

/**
 * Renders the legend and question groups for the current test mode.
 */
class TestNavigationContentLambda(
    private val fragment: TestNavigationFragment,
) {
    /**
     * Renders the test navigation content.
     *
     * @param receiver Animation scope.
     */
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(receiver: AnimatedVisibilityScope) {
        // Null until the LiveData first emits. The header gets the raw nullable value, while the
        // groups below treat null as not review mode.
        val isReviewMode = fragment.testViewModel.navGrid.observeAsState().value

        Column(modifier = Modifier.fillMaxSize()) {
            Card(
                modifier = Modifier,
                shape = RectangleShape,
                elevation = 2.5.dp,
            ) {
                NavGridTabsContent(isReviewMode, fragment)()
            }
            // Null before the first emission. orEmpty() then draws only the legend, with no
            // groups.
            val questionGroups by fragment.viewModel.questionGroups.observeAsState()

            // Scrollable list of question groups, leaving room for the button below.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(top = 8.dp, bottom = 70.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                QuestionStateLegend(fragment.testViewModel.currentSession.isTest)
                // Keying by item.title ties each group's remembered state to that group, not to its
                // position, so it survives reordering or insertion.
                questionGroups.orEmpty().forEach { item ->
                    key(item.title) {
                        QuestionGroup(
                            item,
                            fragment.testViewModel.currentSession.isTest,
                            isReviewMode == true,
                            QuestionSelectedHandler(fragment),
                        )
                    }
                }
            }

            // The button appears only in a test. It opens the finished dialog
            // instead of submitting directly, so that dialog handles confirmation.
            if (fragment.testViewModel.currentSession.isTest) {
                Button(
                    onClick = {
                        TestFinishedDialogShower(fragment)()
                    },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Green),
                ) {
                    Text(text = "Submit")
                }
            }
        }
    }
}
