/*
 * Compose text showing the duration's correct count over its total, e.g. correct 7 and total 10
 * render as "7/10", with 8 dp of top padding.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

@Composable
fun TestRatioText(test: TestEntity) {
    Text(
        text = "${test.duration.correct}/${test.duration.total}",
        modifier = Modifier
            .padding(top = 8.dp)
    )
}
