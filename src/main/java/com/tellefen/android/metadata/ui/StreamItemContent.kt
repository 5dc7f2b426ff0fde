/*
 * Draws the body of an exam cell: a centered column with the exam's image above its title, padded
 * 16 dp with 12 dp between them.
 */
package com.tellefen.android.metadata.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.flyImageUrl
import widgets.RemoteImage
import app.exam.Exam

class StreamItemContent(
    private val stream: Exam
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null imageUrl leaves urlSquare null, and that null is passed on to RemoteImage.
            val urlSquare = stream.image?.flyImageUrl(55.dp)
            // Drawn at a fixed 55 dp square, the same size passed when building the URL, so the
            // slot keeps its size whatever image loads.
            RemoteImage(urlSquare, Modifier.height(55.dp).width(55.dp))
            // softWrap false keeps the title on one line, so a long title is cut at the cell edge
            // by the default clip overflow.
            Text(
                text = stream.title,
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                softWrap = false,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}
