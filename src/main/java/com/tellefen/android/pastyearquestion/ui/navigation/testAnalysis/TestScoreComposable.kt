/*
 * Shows a test's score over its maximum score as one padded line of text.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.extensions.formatDoubleTwoDecimals
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

@Composable
fun TestScoreComposable(test: TestEntity) {
    // Both values come from test.result() and pass through formatDoubleTwoDecimals before being
    // joined with a slash.
    Text(
        "${formatDoubleTwoDecimals(test.result().score())}/${formatDoubleTwoDecimals(test.result().maxScore())}",
        Modifier.padding(top = 8.dp)
    )
}
