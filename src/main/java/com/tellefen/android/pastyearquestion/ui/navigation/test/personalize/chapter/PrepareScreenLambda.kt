/*
 * Builds the screen for preparing a personalised test: a scrolling area with two cards and a
 * loading dialog sits above a bottom bar with a start button and a warning. The selection-derived
 * state (question range, time limit, cap, secondary count, page list) is created here. It is
 * passed to the child composables and to the submit action, so they all read and write the same
 * holders. The start button and the warning depend on the cap value in opposite ways.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.ui.components.LoadingDialog
import java.util.concurrent.TimeUnit
import kotlin.math.min
import shapes.ButtonShape

internal class PrepareScreenLambda(
    private val fragment: PrepareFragment,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This is recomputed through TotalQuestionsSum whenever the selection object changes, and
        // derivedStateOf only notifies readers when the computed value itself changes.
        val range = remember(fragment.viewModel.selectedItems()) {
            derivedStateOf(TotalQuestionsSum(fragment))
        }
        val selected = fragment.viewModel.selectedItems()
        // Total duration of the selection in minutes, capped at 180
        val time = remember(selected) {
            // The sumOf total is treated as milliseconds, so 12,000,000 gives 200 minutes, which
            // is then capped to 180.
            mutableStateOf(min(180L, TimeUnit.MILLISECONDS.toMinutes(fragment.viewModel.selectedItems().sumOf { it.minutes() })))
        }
        // rememberSaveable keeps the cap across recreation, and the TotalQuestionsCap initialiser
        // runs only when there is no saved value.
        val effect = rememberSaveable(init = remember(range) { TotalQuestionsCap(range) })
        // This is keyed on the cap value, so any change to the cap discards the saved state and
        // restarts it from ZeroProvider.
        val secondaryState = rememberSaveable(effect.value, init = ZeroProvider)
        val resultList = remember { mutableStateOf(emptyList<Pair<Long, Long>>()) }
        val tabs = remember { listOf("Chapter", "Question Type") }
        val pagePosition = remember { mutableStateOf(0) }
        // The effect restarts on each cap change, which cancels the running PagesUpdateCoroutine
        // and launches the remembered one again.
        LaunchedEffect(
            effect.value,
            remember(resultList, range, effect) { PagesUpdateCoroutine(effect, resultList, range) }
        )
        Column(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, true)
                    .padding(vertical = 8.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Card(
                    modifier = Modifier,
                    shape = RectangleShape,
                    elevation = 1.dp,
                    content = { PapersScreenContent(range, effect, resultList, secondaryState)() }
                )
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RectangleShape,
                    elevation = 1.dp,
                    content = { PrepareContent(fragment, time, tabs, pagePosition) }
                )
                // The loading flag is collected as state, so the dialog recomposes whenever the
                // flag changes.
                LoadingDialog(fragment.viewModel.isLoading.collectAsState().value, SetFlagAction(fragment))
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Button(
                    onClick = PrepareSubmitAction(fragment, time, pagePosition, effect, secondaryState),
                    modifier = Modifier,
                    enabled = effect.value > 0L,
                    shape = ButtonShape,
                    content = PersonalizeComposables.StartTestLabelContent
                )
                AnimatedVisibility(
                    visible = effect.value <= 0L,
                    content = PersonalizeComposables.ZeroMaxWarning
                )
            }
        }
    }
}
