/*
 * Compose text showing the test's duration percent followed by a percent sign, e.g. 85 renders as
 * "85%", with 8 dp of top padding.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

@Composable
fun ScorePercentText(test: TestEntity) {
    Text(
        text = "${test.duration.percent}%",
        modifier = Modifier
            .padding(top = 8.dp)
    )
}
