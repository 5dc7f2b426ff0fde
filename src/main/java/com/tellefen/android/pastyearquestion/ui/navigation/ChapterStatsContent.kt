/*
 * Renders a chapter's per-year question statistics as a bordered table with a fixed green header,
 * a scrolling list of year rows and three legend lines, all read from the fragment's view model
 * state. The state flow is collected on each composition, and only when it holds data are the rows
 * derived through YearStatsCalculation and the title coroutine started. That coroutine is keyed on
 * Unit, so it starts once when the data branch enters composition and is cancelled if the branch
 * leaves; it gets the state holder rather than a snapshot, so it can read later values. The two
 * error composables are called after that branch on every pass, whether or not data is present.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.views.ErrorControllerComposeWithBuilder
import com.tellefen.android.design.views.ErrorView
import com.neetcare.neetquestion.R
import extensions.hasData
import kotlinx.coroutines.CoroutineScope
import app.exam.Chapter

/**
 * Content composable for displaying the chapter-specific stats
 */
class ChapterStatsContent(
    private val fragment: ChapterPYQStatsFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Saved across configuration changes; its value is one of the keys of the remember call
        // below, so changing it rebuilds the derived year list.
        val randomTemplate = rememberSaveable { mutableStateOf(0) }

        // Each new value emitted by the view model's flow triggers recomposition of invoke.
        val uiState = fragment.viewModel.uiState.collectAsState()

        if (hasData(uiState.value)) {
            // A new derived state is built only when the state value or randomTemplate's value
            // changes; other recompositions reuse it, and derivedStateOf recomputes the list only
            // when snapshot state read inside YearStatsCalculation changes.
            val yearStats = remember(uiState.value, randomTemplate.value) {
                derivedStateOf(
                    YearStatsCalculation(randomTemplate, uiState)
                )
            }

            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // weight(1f) gives the table the height left in the outer column after the
                // legends; clip comes after border so the header backgrounds are cut to the
                // rounded corners inside the outline.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .border(
                            1.dp,
                            MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                            RoundedCornerShape(4.dp)
                        )
                        .clip(RoundedCornerShape(4.dp))
                ) {
                    // Header cells use the same width modifiers as the matching data cells (weight
                    // for Year and minimum widths of 80, 80 and 100 dp), so the columns line up
                    // while every cell fits its minimum width.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(
                            text = "Year",
                            modifier = Modifier
                                .weight(1f)
                                .background(colorResource(R.color.md_green_500))
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            color = Color.White
                        )
                        Text(
                            text = "Total",
                            modifier = Modifier
                                .widthIn(min = 80.dp)
                                .background(colorResource(R.color.md_green_500))
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            color = Color.White
                        )
                        Text(
                            text = "Average",
                            modifier = Modifier
                                .widthIn(min = 80.dp)
                                .background(colorResource(R.color.md_green_500))
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            color = Color.White
                        )
                        Text(
                            text = "Weightage",
                            modifier = Modifier
                                .widthIn(min = 100.dp)
                                .background(colorResource(R.color.md_green_500))
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            color = Color.White
                        )
                    }

                    // Only this inner column scrolls, so the header row stays in place while the
                    // year rows move.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Returns the cached list unless the inputs of the derived state have
                        // changed.
                        val yearStatsList = yearStats.value
                        for (stat in yearStatsList) {
                            // Keys each row by its year, so a row's composition follows its year
                            // when the list order changes rather than its position.
                            key(stat.year) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                ) {
                                    Text(
                                        text = stat.year.toString(),
                                        modifier = Modifier
                                            .weight(1f)
                                            .padding(horizontal = 16.dp, vertical = 8.dp)
                                    )
                                    Text(
                                        text = stat.total.toString(),
                                        modifier = Modifier
                                            .widthIn(min = 80.dp)
                                            .padding(horizontal = 16.dp, vertical = 8.dp)
                                    )
                                    Text(
                                        text = stat.average.toString(),
                                        modifier = Modifier
                                            .widthIn(min = 80.dp)
                                            .padding(horizontal = 16.dp, vertical = 8.dp)
                                    )
                                    // Appends a percent sign to the raw value, so a weightage of
                                    // 12 is shown as 12%.
                                    Text(
                                        text = "${stat.weightage}%",
                                        modifier = Modifier
                                            .widthIn(min = 100.dp)
                                            .padding(horizontal = 16.dp, vertical = 8.dp)
                                    )
                                }
                            }
                        }
                    }
                }
                // The legend lines explain the Total, Average and Weightage columns in caption
                // style, each with a bold label.
                Text(
                    text = buildTotalText(),
                    color = colorResource(R.color.md_green_500),
                    style = MaterialTheme.typography.caption
                )
                Text(
                    text = buildAverageText(),
                    color = colorResource(R.color.md_green_500),
                    style = MaterialTheme.typography.caption
                )
                // The chapter named in this legend comes from the same state value that fed the
                // table.
                Text(
                    text = buildWeightageText(uiState.value.data),
                    color = colorResource(R.color.md_green_500),
                    style = MaterialTheme.typography.caption
                )
            }

            // The effect is a compiled suspend lambda; suspend function types erase to Function2
            @Suppress("UNCHECKED_CAST")
            LaunchedEffect(
                Unit,
                ChapterStatsTitleCoroutine(fragment, uiState) as suspend CoroutineScope.() -> Unit
            )
        }

        // Called on every pass, with or without data; a new ErrorConfigBuilder is made for the
        // fragment each time.
        ErrorControllerComposeWithBuilder(
            Modifier.fillMaxSize(),
            uiState.value,
            ErrorConfigBuilder(fragment)
        )

        ErrorView(
            modifier = Modifier.fillMaxSize(),
            state = uiState.value
        )
    }

    /**
     * A bold label is followed by plain text; the average and weightage builders follow the same
     * two-part pattern.
     */
    private fun buildTotalText(): AnnotatedString = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append("Total: ")
        }
        append("Total number of question for that year")
    }

    private fun buildAverageText(): AnnotatedString = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append("Average: ")
        }
        append("Average number of question per paper for that year")
    }

    /**
     * With a null chapter the safe call yields null, which the string template writes as the text
     * null.
     */
    private fun buildWeightageText(chapter: Chapter?): AnnotatedString = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append("Weightage: ")
        }
        append("${chapter?.title}'s weightage for that year")
    }
}
