/*
 * Lays out one subject card: the title, an optional dimmed description and a full-width button
 * that opens the subject's chapters. The description comes from PracticeDescriptionProvider
 * through derived state. The button's click handler is built by NavigateToChaptersAction from the
 * shared NavController state.
 */
package com.tellefen.android.practice.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.exam.Subject

@Composable
fun PracticeItemContent(
    subject: Subject,
    navControllerState: androidx.compose.runtime.State<NavController>
) {
    // Remembered per subject, so the provider lambda is wrapped once for each subject.
    val description = remember(subject) {
        // derivedStateOf runs the provider lambda and caches its string, recomputing only when
        // Compose state read inside it changes.
        derivedStateOf(PracticeDescriptionProvider(subject))
    }
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(subject.title, style = MaterialTheme.typography.body1)
        // An empty string means there is no description, so the text and its alpha wrapper are
        // left out entirely.
        if (description.value.isNotEmpty()) {
            // Medium content alpha dims the description relative to the title.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                DescriptionTextLambda(description)
            }
        }
        Button(
            onClick = NavigateToChaptersAction(navControllerState, subject),
            modifier = Modifier.fillMaxWidth(),
            content = ViewChaptersButtonSingletons.content
        )
    }
}
