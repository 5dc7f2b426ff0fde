/*
 * Renders the setup screen shown before a test or practice run: a loading spinner until the
 * questions result settles, then a scrolling list of option sections above two fixed buttons. All
 * data comes through fragment.viewModel, with the questions result observed as LiveData and
 * metadata collected as a flow. Chip, card and switch clicks write straight back into view-model
 * fields, and those fields are read again to decide which option is highlighted. Start and
 * Personalize first set viewModel.selectedIndex and then launch StartNextCoroutine in the
 * fragment's lifecycle scope. Private label composables derive the question count, total marks and
 * test-type text from the same state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.compose.SpaceNotices
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.ui.components.StrictModeSwitch
import com.google.accompanist.flowlayout.FlowRow
import com.neetcare.neetquestion.R
import flavor.AppFlavor
import kotlinx.coroutines.launch
import models.NoticeRequest

/**
 * Opt-in is needed because Chip and the clickable Card overload are experimental Material APIs.
 * The class keeps no state of its own: every read and write goes through the given fragment and
 * its viewModel.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class PrepareTestOrPracticeContent(val fragment: PrepareTestOrPracticeFragment) {
    /**
     * Picks one of two layouts: the options screen when a result has settled, or a centred spinner
     * otherwise.
     */
    @Composable
    fun renderContent() {
        // Built once per composition and shared by every subject, language and sort-order chip, so
        // they all look the same.
        val chipColors = ChipDefaults.chipColors(
            backgroundColor = MaterialTheme.colors.secondary.copy(alpha = 0.12f),
            contentColor = MaterialTheme.colors.secondary
        )
        // observeAsState yields null until the LiveData first emits, so the first frame normally
        // falls through to the spinner branch.
        val dataState by fragment.viewModel.getQuestionsResult().observeAsState()

        // Copied into a plain local so the null check below can smart-cast it; a delegated `by`
        // property cannot be smart-cast.
        val state = dataState

        // The spinner is shown while any of three conditions holds: no result yet, a result still
        // loading, or the view model reporting isBusy. Only a settled result with isBusy false
        // reaches the options.
        if (state != null && !state.isLoading() && !fragment.viewModel.isBusy) {
            if (state.isSuccess()) {
                // The outer column splits height between the weighted scrolling options and the
                // button column below, so the buttons stay visible however long the options grow.
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // weight(1f) gives this column whatever height the button column leaves, and
                    // verticalScroll lets the sections scroll inside that space.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                            .padding(8.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // The no-argument collectAsState is the StateFlow overload, so metadata
                        // has a current value from the first frame. That value can still be null,
                        // which the code below handles.
                        val infoState by fragment.viewModel.metadata.collectAsState()

                        // Keyed only on infoState, so isTest is read when the key changes and not
                        // on later recompositions. Example: isTest true and type "chapter" give
                        // "pyq-prepare-test-chapter-page". Null metadata gives null, and then both
                        // notice blocks are skipped.
                        val topNotice = remember(infoState) {
                            infoState?.let {
                                listOf(
                                    "pyq-prepare",
                                    if (fragment.viewModel.isTest) "test" else "practice",
                                    it.type,
                                    "page"
                                ).joinToString("-")
                            }
                        }
                        // The top slot receives the topic and the topic with "-top" appended, e.g.
                        // "pyq-prepare-test-chapter-page-top".
                        topNotice?.let { topic ->
                            infoState?.let {
                                if (it.exam != null && it.year != null && it.paperTitle != null) {
                                    NoticeRequest.TopicInfo(
                                        exam = it.exam!!
                                    )
                                }
                            }
                            SpaceNotices(
                                topic, topic + "-top"
                            )
                        }
                        // Test mode only: a two-by-two grid of counts, time, marks and test type.
                        // Each cell takes weight(1f), so each row splits into two equal halves.
                        if (fragment.viewModel.isTest) {
                            Row(
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Column(
                                    modifier = Modifier.weight(1f)
                                ) {
                                    Text(
                                        text = stringResource(
                                            id = R.string.past_year_question_ui_total_questions
                                        ),
                                        style = MaterialTheme.typography.subtitle2
                                    )
                                    // ContentAlpha.medium dims the value under its label, making
                                    // the label the stronger of the two.
                                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                        QuestionCountLabel(state = state)
                                    }
                                }
                                Column(
                                    modifier = Modifier.weight(1f)
                                ) {
                                    Text(
                                        text = stringResource(
                                            id = R.string.past_year_question_ui_max_time,
                                        ),
                                        style = MaterialTheme.typography.subtitle2
                                    )
                                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                        // The session is fetched during composition each time this
                                        // runs, and its maxTime is shown through formatMillisHms.
                                        Text(
                                            text = fragment.viewModel.getSessionOrThrow().maxTime.formatMillisHms(),
                                            modifier = Modifier.padding(top = 8.dp),
                                            style = MaterialTheme.typography.body1
                                        )
                                    }
                                }
                            }
                            Row(
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Column(
                                    modifier = Modifier.weight(1f)
                                ) {
                                    Text(
                                        text = stringResource(
                                            id = R.string.past_year_question_ui_total_marks
                                        ),
                                        style = MaterialTheme.typography.subtitle2
                                    )
                                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                        TotalMarksLabel(state = state)
                                    }
                                }
                                Column(
                                    modifier = Modifier.weight(1f)
                                ) {
                                    Text(
                                        text = stringResource(
                                            id = R.string.past_year_question_test_type,
                                        ),
                                        style = MaterialTheme.typography.subtitle2
                                    )
                                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                        // Receives the fragment, not the state, because the test
                                        // type comes from the session rather than the question
                                        // list.
                                        TestTypeLabel(fragment = fragment)
                                    }
                                }
                            }
                        }
                        // The subject section always shows in the lite flavor. Otherwise it needs
                        // more than two chapters: with exactly two chapters in the non-lite flavor
                        // it is hidden.
                        if (AppFlavor.isLite() || fragment.viewModel.chapterList.size > 2) {
                            Text(
                                text = stringResource(id = R.string.past_year_question_ui_subject),
                                modifier = Modifier.fillMaxWidth(),
                                style = MaterialTheme.typography.subtitle2
                            )
                            // FlowRow wraps chips onto new lines when they overflow the width,
                            // with 4dp spacing on both axes.
                            FlowRow(
                                modifier = Modifier.fillMaxWidth(),
                                mainAxisSpacing = 4.dp,
                                crossAxisSpacing = 4.dp
                            ) {
                                // Each chapter string is both the chip text and the argument of
                                // its click action. The border is matched against
                                // defaultChapter.value by string equality, so duplicate names
                                // would all be bordered.
                                fragment.viewModel.chapterList.forEach {
                                    Chip(
                                        onClick = SetSubjectAction(fragment, it),
                                        border = if (fragment.viewModel.defaultChapter.value == it)
                                            BorderStroke(1.dp, MaterialTheme.colors.secondary) else null,
                                        colors = chipColors
                                    ) {
                                        Text(text = it)
                                    }
                                }
                            }
                        }
                        // Mirrors the subject rule with a lower threshold. Languages show when
                        // there are at least two, or always in the lite flavor.
                        if (AppFlavor.isLite() || fragment.viewModel.languages.size > 1) {
                            Text(
                                text = stringResource(id = R.string.past_year_question_ui_language),
                                modifier = Modifier.fillMaxWidth(),
                                style = MaterialTheme.typography.subtitle2
                            )
                            FlowRow(
                                modifier = Modifier.fillMaxWidth(),
                                mainAxisSpacing = 4.dp,
                                crossAxisSpacing = 4.dp
                            ) {
                                fragment.viewModel.languages.forEach {
                                    // The language string is handed to SetSelectedSubjectAction.
                                    // The border is decided by comparing it with
                                    // defaultLanguage.value.
                                    Chip(
                                        onClick = SetSelectedSubjectAction(fragment, it),
                                        border = if (fragment.viewModel.defaultLanguage.value == it)
                                            BorderStroke(1.dp, MaterialTheme.colors.secondary) else null,
                                        colors = chipColors
                                    ) {
                                        Text(text = it)
                                    }
                                }
                            }
                        }

                        Text(
                            text = stringResource(id = R.string.past_year_question_ui_layout),
                            modifier = Modifier.fillMaxWidth(),
                            style = MaterialTheme.typography.subtitle2
                        )
                        // Two equal-width cards act as a two-way choice over the boolean
                        // viewModel.isLoading. Exactly one card carries the 1.5dp border at any
                        // time, because the two border conditions are opposites.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // A tap sets isLoading to false, which is the case this card's border
                            // checks for.
                            Card(
                                onClick = {
                                    fragment.viewModel.isLoading = false
                                },
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(8.dp),
                                border = if (!fragment.viewModel.isLoading)
                                    BorderStroke(1.5.dp, MaterialTheme.colors.secondary) else null,
                                elevation = 4.dp
                            ) {
                                Text(text = "1")
                            }
                            // A tap sets isLoading to true, which moves the border from the first
                            // card to this one.
                            Card(
                                onClick = {
                                    fragment.viewModel.isLoading = true
                                },
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(8.dp),
                                border = if (fragment.viewModel.isLoading)
                                    BorderStroke(1.5.dp, MaterialTheme.colors.secondary) else null,
                                elevation = 4.dp
                            ) {
                                Text(text = "2")
                            }
                        }

                        // Both halves of the following condition read the same infoState type. The
                        // order chooser appears only for "chapter" or "chapterTopic" metadata and
                        // is skipped when metadata is null.
                        val questionGroupOrder = infoState?.type
                        if (questionGroupOrder == "chapter" || infoState?.type == "chapterTopic") {
                            Text(
                                text = stringResource(id = R.string.past_year_question_ui_question_order),
                                modifier = Modifier.fillMaxWidth(),
                                style = MaterialTheme.typography.subtitle2
                            )
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // sortOrder is stored as a string: "1" goes with the Chapter chip
                                // and "0" with the Topic chip. Any other value leaves both chips
                                // without a border.
                                Chip(
                                    onClick = { fragment.viewModel.sortOrder.value = "1" },
                                    border = if (fragment.viewModel.sortOrder.value == "1")
                                        BorderStroke(1.dp, MaterialTheme.colors.secondary) else null,
                                    colors = chipColors
                                ) {
                                    Text(text = "Chapter")
                                }
                                Chip(
                                    onClick = { fragment.viewModel.sortOrder.value = "0" },
                                    border = if (fragment.viewModel.sortOrder.value == "0")
                                        BorderStroke(1.dp, MaterialTheme.colors.secondary) else null,
                                    colors = chipColors
                                ) {
                                    Text(text = "Topic")
                                }
                            }
                        }

                        // The switch exists only in test mode. Its checked value and its change
                        // handler both go through isDialogShown, so toggling it rewrites that same
                        // field.
                        if (fragment.viewModel.isTest)
                            StrictModeSwitch(enabled = fragment.viewModel.isDialogShown.value, onChange = {
                                fragment.viewModel.isDialogShown.value = it
                            })

                        // The bottom slot gets only the "-bottom" topic, e.g.
                        // "pyq-prepare-practice-chapter-page-bottom" for practice mode.
                        topNotice?.let { topic ->
                            infoState?.let {
                                if (it.exam != null && it.year != null && it.paperTitle != null) {
                                    NoticeRequest.TopicInfo(
                                        exam = it.exam!!
                                    )
                                }
                            }
                            SpaceNotices(
                                "$topic-bottom"
                            )
                        }
                    }

                    // Sits outside the scrolling column, so both buttons stay pinned below the
                    // options.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                    ) {
                        // selectedIndex is written before the coroutine is launched, so
                        // StartNextCoroutine reads 0 here. lifecycleScope cancels the launched
                        // work when the fragment's lifecycle is destroyed.
                        TextButton(
                            onClick = {
                                fragment.viewModel.selectedIndex = 0
                                fragment.lifecycleScope.launch { StartNextCoroutine(fragment).invokeSuspend(this) }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            shape = CircleShape,
                            colors = ButtonDefaults.textButtonColors(
                                backgroundColor = MaterialTheme.colors.primary.copy(alpha = 0.12f),
                                contentColor = MaterialTheme.colors.primary
                            )
                        ) {
                            Text("Start")
                        }
                        // Same flow as Start but with selectedIndex 1. Only that index tells the
                        // two buttons apart when they reach StartNextCoroutine.
                        TextButton(
                            onClick = {
                                fragment.viewModel.selectedIndex = 1
                                fragment.lifecycleScope.launch { StartNextCoroutine(fragment).invokeSuspend(this) }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp),
                            shape = CircleShape,
                            colors = ButtonDefaults.textButtonColors(
                                backgroundColor = MaterialTheme.colors.secondary.copy(alpha = 0.12f),
                                contentColor = MaterialTheme.colors.secondary
                            )
                        ) {
                            Text("Personalize")
                        }
                    }
                }
            }

            // Composed for every settled state, success included, not only failures. Its retry
            // action reloads with fragment.itemId, and the new result then arrives through the
            // observed LiveData above.
            ErrorControllerCompose(
                modifier = Modifier.fillMaxSize(),
                state = state,
                config = ErrorController.ComposeConfig(
                    textResId = R.string.action_retry,
                    actionListener = {
                        fragment.viewModel.loadQuestions(fragment.itemId)
                    }
                )
            )
        } else {
            // Both arrangement parameters centre the indicator in the full screen.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator()
            }
        }
    }

    /**
     * Counts questions across all groups by flattening them into one list. Example: groups holding
     * 3 and 5 questions show "8". A null value becomes an empty list and shows "0".
     */
    @Composable
    private fun QuestionCountLabel(state: UiState<List<PastYearQuestionGroup>, ServiceException>) {
        val questionGroups = state.value.orEmpty()
        Text(
            text = questionGroups.flatMap { it.questions }.size.toString(),
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.body1
        )
    }

    /**
     * Adds every question's marks into a Double across all groups. Double.toString keeps a
     * fractional part, so marks of 4, 4 and -1 display as "7.0". A null value shows "0.0".
     */
    @Composable
    private fun TotalMarksLabel(state: UiState<List<PastYearQuestionGroup>, ServiceException>) {
        var marksCount = 0.0
        val questionGroups = state.value.orEmpty()
        questionGroups.flatMap { it.questions }.forEach {
            marksCount += it.marks
        }
        Text(
            text = marksCount.toString(),
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.body1
        )
    }

    /**
     * Maps eight known testType strings to display text; any other value, including unexpected
     * casing, shows "Unknown Test". The lookup reads the session during composition, like the
     * max-time cell.
     */
    @Composable
    private fun TestTypeLabel(fragment: PrepareTestOrPracticeFragment) {
        val typeLabel = when (fragment.viewModel.getSessionOrThrow().testType) {
            "paperWisePersonalized" -> "Paper Personalized Test"
            "subjectWise" -> "Subject Test"
            "personalized" -> "Chapter Personalized Test"
            "topicWisePersonalized" -> "Chapter Topic Personalized Test"
            "paperWise" -> "Paper Test"
            "topicWise" -> "Chapter Topic Test"
            "chapterWise" -> "Chapter Test"
            "subjectWisePersonalized" -> "Subject Personalized Test"
            else -> "Unknown Test"
        }
        Text(
            text = typeLabel,
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.body1
        )
    }
}
