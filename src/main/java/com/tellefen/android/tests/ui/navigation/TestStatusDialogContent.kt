/*
 * Draws the body of a dialog that lists a test's earlier analyses. Each row shows the time the
 * analysis was taken, a View link and, when deletion is allowed, a Delete link with a confirmation
 * dialog. The analyses come from the loaded test state through a derived state built from
 * NullStateLambda, and each row is keyed by its analysis id. AnalysisTimeContent formats the
 * creation time, and ViewAnalysisAction navigates from the dialog to that analysis. Each row keeps
 * its own remembered flag for its delete dialog, which the show and hide actions set and clear.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.models.TestAnalysis
import com.tellefen.android.tests.models.TestInfo
import com.neetcare.neetquestion.R

/**
 * Receives State holders rather than plain values, so reads made during composition follow later
 * changes to the test data and the deletable flag.
 */
class TestStatusDialogContent(
    testDelegate: State<UiState<Pair<TestInfo, List<TestAnalysis>>, Exception>>,
    private val dialog: CheckTestStatusDialog,
    private val isAnalysisDeletableDelegate: State<Boolean>,
) {
    private val testDelegate: State<UiState<Pair<TestInfo, List<TestAnalysis>>, Exception>> = testDelegate

    @Composable
    operator fun invoke() {
        // This is the bare Modifier that both the View link and the Delete link start from.
        val modifier = Modifier
        // This one value, in dp, sets the gaps between items, the header's extra top padding and
        // each row's vertical padding.
        val spacing = 8f

        // Outer scrollable column
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(spacing.dp),
        ) {
            val horizontalPadding = 16f
            val verticalPadding = 4f
            Text(
                "Previous Analysis",
                Modifier.fillMaxWidth().padding(horizontalPadding.dp, verticalPadding.dp).padding(top = spacing.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.subtitle1,
            )
            Divider()

            // This list is used only as the remember key below. It is null whenever the state's
            // data is null. The analyses actually drawn come from NullStateLambda.
            val pair = testDelegate.value.data as Pair<*, *>?
            val list = pair?.second as List<*>?
            // A new state from NullStateLambda is built only when list differs from the last
            // composition. Otherwise the stored one is reused.
            val rememberedAnalyses = remember(list) { derivedStateOf(NullStateLambda(testDelegate)) }
            // Reading value here makes this composition follow the derived state, so the rows
            // redraw when the analyses change.
            val analyses = rememberedAnalyses.value
            // When there are no analyses, nothing is drawn below the header and divider.
            if (analyses != null) {
                analyses.forEachIndexed { index, analysis ->
                    val number = index + 1
                    // Keying by analysisId keeps each row's remembered delete flag with its own
                    // analysis when the list is reordered or shortened.
                    key(analysis.analysisId) {
                        // Row holding one analysis entry
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(horizontalPadding.dp, spacing.dp),
                            horizontalArrangement = Arrangement.spacedBy(spacing.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Column(
                                modifier = Modifier.weight(1.0f),
                                verticalArrangement = Arrangement.spacedBy(verticalPadding.dp),
                            ) {
                                // Numbering starts at 1, so the first entry reads "Analysis 1".
                                Text("Analysis $number", Modifier.fillMaxWidth())
                                // Medium content alpha dims the time line under each title.
                                CompositionLocalProvider(
                                    LocalContentAlpha provides ContentAlpha.medium,
                                    content = { AnalysisTimeContent(analysis)() },
                                )
                            }
                            val textDecoration = TextDecoration.Underline
                            Text(
                                "View",
                                modifier.clickable(onClick = ViewAnalysisAction(dialog, analysis)),
                                color = colorResource(R.color.md_green_500),
                                textDecoration = textDecoration,
                                style = MaterialTheme.typography.body2,
                            )
                            // This is read during composition. When it turns false, the Delete
                            // link and its remembered flag are dropped, and the flag starts at
                            // false again when the link returns.
                            if (isAnalysisDeletableDelegate.value) {
                                // The flag starts false, so no delete dialog shows until
                                // ShowDeleteDialogAction changes it.
                                val showDeleteDialog = remember { mutableStateOf(false) }
                                // Remembered against the flag's state, so the same click handler
                                // is reused across recompositions.
                                val onDelete = remember(showDeleteDialog) { ShowDeleteDialogAction(showDeleteDialog) }
                                Text(
                                    "Delete",
                                    modifier.clickable(onClick = onDelete),
                                    color = MaterialTheme.colors.error,
                                    textDecoration = textDecoration,
                                    style = MaterialTheme.typography.body2,
                                )
                                // The confirmation dialog exists only while the flag is true.
                                if (showDeleteDialog.value) {
                                    // Dismissing the dialog from outside clears the same flag,
                                    // which removes the dialog on the next composition.
                                    val onDismiss = remember(showDeleteDialog) { HideDeleteDialogAction(showDeleteDialog) }
                                    // The confirm button content comes from CheckTestStatusContent
                                    // for this analysis. The dismiss button gets the flag, so it
                                    // can close the dialog.
                                    AlertDialog(
                                        onDismissRequest = onDismiss,
                                        confirmButton = { CheckTestStatusContent(dialog, analysis)() },
                                        dismissButton = { DeleteDialogContent(showDeleteDialog) },
                                        title = ConfirmDialog,
                                        text = DeleteDialog,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The analyses of the loaded test, or null while nothing is loaded.
 */
class NullStateLambda(
    private val testDelegate: State<UiState<Pair<TestInfo, List<TestAnalysis>>, Exception>>,
) : () -> List<TestAnalysis>? {
    /**
     * Gives null when the state's value is null, and otherwise the analysis list from the pair's
     * second element.
     */
    override fun invoke(): List<TestAnalysis>? = testDelegate.value.value?.second
}

/**
 * When an analysis was taken.
 */
class AnalysisTimeContent(private val analysis: TestAnalysis) {
    @Composable
    operator fun invoke() {
        // The pattern uses a 12-hour clock with an AM/PM marker and US names for days and months.
        // A new formatter is built on each composition.
        Text(
            text = "Test taken on ${
                SimpleDateFormat("E, dd MMM yyyy 'at' hh:mm a", Locale.US).format(Date(analysis.createdAt))
            }",
            style = MaterialTheme.typography.caption
        )
    }
}

/**
 * Opens the analysis.
 */
class ViewAnalysisAction(private val dialog: CheckTestStatusDialog, private val analysis: TestAnalysis) : () -> Unit {
    override fun invoke() {
        // The route's {id} placeholder is replaced with the analysis id, so an id of 42 navigates
        // to test-analysis/42.
        dialog.findNavController().navigate("test-analysis/{id}".replace("{id}", analysis.analysisId))
    }
}
