/*
 * Draws one question group, picked by index from a shared map of group name to questions: its
 * cards wrap in a centred flow row, with a button below. Pressing the button regroups that group's
 * questions and stores them through the view model off the main thread. It then navigates to the
 * preview route.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.models.groupQuestions
import com.tellefen.android.pastyearquestion.models.toGroupMap
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.configureAnimations

/**
 * groups is read inside the composable, so a replaced map triggers recomposition.
 */
class TestGroupsContent(private val groups: MutableState<Map<String, List<PastYearQuestion>>?>, private val isDarkTheme: Boolean, private val scope: CoroutineScope, private val navController: NavController, private val viewModel: TestAnalysisFragment.ViewModel) {

    @Composable
    operator fun invoke(index: Int) {
        // The index selects the key at that position in the map's iteration order; with a null map
        // the key list is empty and any index throws IndexOutOfBoundsException.
        val questions = groups.value?.get((groups.value?.keys ?: emptySet()).toList()[index])
        if (questions != null)
            Column(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                FlowRow(mainAxisSpacing = 4.dp, crossAxisSpacing = 4.dp, modifier = Modifier, mainAxisAlignment = MainAxisAlignment.Center) {
                    // QuestionCardsContent is built and invoked at once, emitting its cards as
                    // children of the flow row.
                    QuestionCardsContent(questions = questions, isDarkTheme = isDarkTheme, scope = scope, navController = navController, viewModel = viewModel)()
                }
                TextButton(onClick = {
                    scope.launch {
                        // The IO hop suspends the launched coroutine until updateGroups returns,
                        // so navigation happens only after the regrouped map is stored.
                        withContext(Dispatchers.IO) {
                            viewModel.updateGroups(questions.groupQuestions().toGroupMap())
                        }
                        // Skips navigation if the scope was cancelled while the update ran.
                        if (isActive) {
                            navController.navigate("past-question-test-analysis-preview/{questionId}", navOptions { configureAnimations() })
                        }
                    }
                }, modifier = Modifier.align(Alignment.End).padding(top = 8.dp), content = TestAnalysisComposables.viewQuestionsButtonContent)

            }
    }
}
