/*
 * Draws the question-count controls of the personalize screen: a total-questions line, a Max
 * Questions stepper, and three animated sections whose visibility depends on the counts.
 * totalQuestions, maxQuestions and pages are read during composition, so a change to any of them
 * recomposes this content. The minus and plus buttons pass maxQuestions to DecrementMaxQuestions
 * and ClampMaxQuestions, which perform the updates, while the buttons' enabled flags set the range
 * the user can reach. pages and pagePosition are handed unchanged to BatchesSection.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class PapersScreenContent(
    private val totalQuestions: State<Long>,
    private val maxQuestions: MutableState<Long>,
    private val pages: MutableState<List<Pair<Long, Long>>>,
    private val pagePosition: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        run {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text("Total Questions available is ${totalQuestions.value}")

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("Max Questions")
                    Row(
                        modifier = Modifier.weight(1f, true),
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // remember keyed on maxQuestions keeps one click handler across
                        // recompositions until a different state object is passed in. The button
                        // is disabled once the value reaches 0.
                        IconButton(
                            onClick = remember(maxQuestions) { DecrementMaxQuestions(maxQuestions) },
                            enabled = maxQuestions.value > 0L,
                            content = PersonalizeComposables.MinusIcon,
                        )
                        Text(maxQuestions.value.toString())
                        // Enabled only while more questions remain than the current max and the
                        // max is under 200. For example, total 350 with max 200 leaves it
                        // disabled.
                        IconButton(
                            onClick = remember(maxQuestions, totalQuestions) {
                                ClampMaxQuestions(maxQuestions, totalQuestions)
                            },
                            enabled = totalQuestions.value > maxQuestions.value && maxQuestions.value < 200L,
                            content = PersonalizeComposables.AddIcon,
                        )
                    }
                }

                // The batch section appears only when pages holds at least two entries.
                AnimatedVisibility(
                    visible = pages.value.size > 1,
                    content = { BatchesSection(pages, pagePosition) },
                )

                // A test holds at most 200 questions; larger selections are split into batches.
                val maxQuestionToSolve = maxQuestions.value
                val allQuestions = totalQuestions.value
                // Example: max 50 with total 120 shows BatchInfoText, while max 0, or a max equal
                // to the total, hides it.
                AnimatedVisibility(
                    visible = maxQuestionToSolve in 1L..199L && allQuestions > maxQuestionToSolve,
                    content = { BatchInfoText(maxQuestions, totalQuestions) },
                )

                // Example: max 200 with total 350 shows the batch note, while max 200 with total
                // 200 gives an empty range and hides it.
                AnimatedVisibility(
                    visible = maxQuestionToSolve in 200L until allQuestions,
                    content = PersonalizeComposables.MaxBatchNote,
                )
            }
        }
    }
}
