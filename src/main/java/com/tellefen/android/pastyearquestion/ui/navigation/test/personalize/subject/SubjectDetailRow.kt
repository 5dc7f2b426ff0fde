/*
 * Draws one full-width, padded row for a subject: an optional 40 dp remote image followed by the
 * subject title in h6 style, vertically centered with 8 dp between them.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.exam.Subject
import app.ui.flyImageUrl
import widgets.RemoteImage

@Composable
fun SubjectDetailRow(subject: Subject) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no image the row holds only the title; when there is one, the same 40.dp goes to
        // flyImageUrl and to the image's layout size, so both should change together.
        if (subject.image != null) {
            RemoteImage(
                model = subject.image?.flyImageUrl(40.dp),
                modifier = Modifier.size(40.dp)
            )
        }
        Text(text = subject.title, style = MaterialTheme.typography.h6)
    }
}
