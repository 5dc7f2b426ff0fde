/*
 * Lays out one row for a submitted quiz with its title, its status as a tinted chip and its score,
 * spaced 8dp apart and aligned to the top.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.models.SubmittedQuiz

@Composable
fun ResultHeader(resultMetadata: SubmittedQuiz) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(text = resultMetadata.title)

        // Uppercases only the first character, so "passed" becomes "Passed". An empty status is
        // returned as it is, because it[0] would throw.
        val status = resultMetadata.status.let {
            if (it.isNotEmpty()) it[0].uppercase() + it.substring(1) else it
        }

        // The chip has a primary-coloured background at 12% alpha with 2dp rounded corners. Its
        // text is primary at the current content alpha.
        Text(
            text = status,
            modifier = Modifier
                .background(
                    MaterialTheme.colors.primary
                        .copy(alpha = 0.12f), RoundedCornerShape(2.dp)
                )
                .padding(8.dp, 2.dp),

            color = MaterialTheme.colors.primary.copy(alpha = LocalContentAlpha.current),
            fontWeight = FontWeight.Medium
        )

        // The score is shown through plain toString, with no formatting.
        Text(text = (resultMetadata.score.toString()))
    }
}
