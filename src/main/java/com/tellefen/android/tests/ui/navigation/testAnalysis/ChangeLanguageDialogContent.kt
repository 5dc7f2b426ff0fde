/*
 * Renders the change-language dialog body with Compose, drawing nothing until the view model's
 * analysis state counts as a success and holds a non-null attempt. A green header shows the title
 * and a close button wired to DismissDialogLambda. Below it comes one clickable row per language
 * of the attempt's test, and tapping a row goes through SelectLanguageLambda. Each row shows a
 * check mark only when its language equals the view model's current language. A note drawn at
 * medium content alpha closes the column. The analysis flow and the language LiveData are both
 * observed, so a change to either recomposes the dialog.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.extensions.languageName
import com.tellefen.android.core.ui.isSuccess

@Composable
fun ChangeLanguageDialogContent(dialog: TestAnalysisPreviewFragment.ChangeLanguageDialog) {
    val analysisState = dialog.viewModel.analysis.state.collectAsState()
    // When isSuccess reports false the dialog draws nothing at all, and it recomposes once the
    // flow emits a new state.
    if (!isSuccess(analysisState.value.state)) {
        return
    }
    // A null value returns early.
    val attempt = analysisState.value.value ?: return

    val selectedLanguage = dialog.viewModel.language.observeAsState()
    val modifier = Modifier
    val spacing = 8.dp
    Column(modifier = modifier.fillMaxWidth().padding(bottom = spacing)) {
        // In dark theme the green header background drops to 12% alpha, so the title below
        // switches from onPrimary to solid green to stay readable.
        val headerBackground = modifier.fillMaxWidth().background(
            colorResource(com.neetcare.neetquestion.R.color.md_green_500)
                .copy(alpha = if (isSystemInDarkTheme()) 0.12f else 1.0f)
        )
        val padding = 16.dp
        // Header row with the title and the close button
        Row(
            modifier = headerBackground.padding(padding, spacing),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val titleColor = if (isSystemInDarkTheme()) {
                colorResource(com.neetcare.neetquestion.R.color.md_green_500)
            } else {
                MaterialTheme.colors.onPrimary
            }
            Text(
                "Change Language", modifier.weight(1.0f, true), color = titleColor,
                style = MaterialTheme.typography.h6
            )
            IconButton(onClick = DismissDialogLambda(dialog), content = DialogComposables.closeIconLambda)
        }

        // One row per available language, keyed by the language and whether it is selected
        // Languages come from the attempt's test in list order; an empty list leaves only the
        // header and the footer.
        for (language in attempt.test.languages) {
            // Putting the selected value in the key gives every row a new identity whenever the
            // selection changes, so rows are recreated rather than reused.
            key(language, selectedLanguage.value) {
                Row(
                    modifier = modifier.fillMaxWidth().clickable(onClick = SelectLanguageLambda(dialog, language))
                        .padding(padding),
                    horizontalArrangement = Arrangement.spacedBy(spacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The check mark is hidden with zero alpha rather than left out, so every row
                    // keeps the icon's width and the language names stay aligned.
                    Icon(
                        Icons.Filled.Check, "Selected",
                        modifier.alpha(if (selectedLanguage.value == language) 1.0f else 0.0f)
                    )
                    Text(language.languageName(), modifier.weight(1.0f, true))
                }
            }
        }
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium, content = DialogComposables.languageNoteLambda)
    }
}
