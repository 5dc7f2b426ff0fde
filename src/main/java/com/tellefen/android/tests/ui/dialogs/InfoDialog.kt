/*
 * Shows one labelled value as a row: an optional 25dp circular image, then a column with the title
 * above the data text. Only the image is optional, and leaving it out changes only the layout, not
 * the text.
 */
package com.tellefen.android.tests.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.flyImageUrl
import coil.compose.AsyncImage

@Composable
fun InfoDialog(
    modifier: Modifier = Modifier,
    title: String, data: String,
    image: String? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null image, no surface is added, so the text column starts at the row's leading
        // edge and the 8dp spacing is not applied.
        image?.let {
            Surface(
                modifier = Modifier
                    .width(25.dp)
                    .height(25.dp),
                shape = CircleShape,
                elevation = 4.dp
            ) {
                // The URL is built for the same 25dp size as the surface, and the clip keeps the
                // image round inside the elevated circle. A null content description gives the
                // image no spoken label.
                AsyncImage(
                    it.flyImageUrl(25.dp),
                    null,
                    Modifier
                        .width(25.dp)
                        .height(25.dp)
                        .clip(CircleShape),
                )
            }
        }
        // Weight 1f gives the column all width the image and spacing leave, so long text wraps
        // rather than pushing out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(title, style = MaterialTheme.typography.subtitle1)
            // Only data takes the medium content alpha; the title keeps the
            // inherited one.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                Text(data, style = MaterialTheme.typography.body2)
            }
        }
    }
}
