/*
 * Composable body for one subject card. It shows the title in h6, then an optional description at
 * medium content alpha, then a full-width round button that opens the subject's chapters. The
 * description comes from TheoryDescriptionLookup through derivedStateOf. The button's click
 * handler is a ChaptersNavigationAction bound to this subject and the hosting fragment.
 */
package com.tellefen.android.theory.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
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
import app.exam.Subject

@Composable
fun SubjectItemContent(
    subject: Subject,
    fragment: SubjectsFragment
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = subject.title, style = MaterialTheme.typography.h6)
        // remember with no keys keeps this derived state for the life of this call site.
        // derivedStateOf re-runs the lookup only when snapshot state read inside it changes.
        val description = remember { derivedStateOf(TheoryDescriptionLookup(subject)) }
        // The description is only shown when the subject has one
        if (description.value.isNotEmpty()) {
            // Medium content alpha dims the description relative to the title without changing its
            // colour.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                Text(text = description.value)
            }
        }
        Button(
            onClick = ChaptersNavigationAction(subject, fragment),
            modifier = Modifier.fillMaxWidth(),
            shape = CircleShape
        ) {
            Text(text = "View Chapters")
        }
    }
}
