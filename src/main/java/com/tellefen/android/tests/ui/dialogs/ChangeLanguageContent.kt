package com.tellefen.android.tests.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R
import com.tellefen.android.core.extensions.languageName

/**
 * The sheet's body: a header with the title and a close button, then one row per language of the
 * running test; the selected one is ticked, a tap on a row selects its language.
 */
@Composable
fun ChangeLanguageContent(dialog: ChangeLanguageDialog) {
    // Nothing is drawn until the test is loaded.
    val test = dialog.viewModel.questionPositionFlow.collectAsState().value.value ?: return
    val selectedLanguage = dialog.viewModel.languageFlow.collectAsState()
    val spacing = 8.dp
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = spacing)) {
        val headerColor = colorResource(R.color.md_green_500)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(headerColor.copy(alpha = if (isSystemInDarkTheme()) 0.12f else 1.0f))
                .padding(16.dp, spacing),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Change Language",
                modifier = Modifier.weight(1.0f, true),
                color = if (isSystemInDarkTheme()) headerColor else MaterialTheme.colors.onPrimary,
                style = MaterialTheme.typography.h6,
            )
            // Closes the sheet without changing the language.
            IconButton(onClick = DismissDialogAction(dialog)) {
                Icon(Icons.Filled.Close, contentDescription = "Close")
            }
        }
        for (language in test.languages) {
            key(language, selectedLanguage.value) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = LanguageSelectAction(dialog, language))
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(spacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Filled.Check,
                        contentDescription = "Selected",
                        modifier = Modifier.alpha(if (selectedLanguage.value == language) 1.0f else 0.0f),
                    )
                    Text(text = language.languageName(), modifier = Modifier.weight(1.0f, true))
                }
            }
        }
    }
}
