/*
 * Renders a full-width summary block for one test attempt, padded 16 dp, with 8 dp gaps between
 * its children: the attempt's title, then the date line drawn at medium content alpha so it reads
 * as secondary text.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.tests.models.TestAttempt

@Composable
fun AnalysisSummaryContent(analysis: TestAttempt) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(analysis.title)

        // Only the date line sits inside this provider, so the title keeps the surrounding default
        // alpha.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            TestTakenDateText(analysis = analysis)
        }
    }
}
