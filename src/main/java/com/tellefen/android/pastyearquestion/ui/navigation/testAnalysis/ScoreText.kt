/*
 * Renders a test's net score over its total marks in a padded body1 Text, recomputed from the
 * TestEntity each time the composable runs.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.extensions.formatDoubleTwoDecimals
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

class ScoreText(private val test: TestEntity) {
    @Composable
    operator fun invoke() {
        val actualScore = formatDoubleTwoDecimals(test.summary.marksObtained - test.summary.negativeMarks).toDouble().toString()
        Text(text = "$actualScore/${test.summary.totalMarks}", modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp), style = MaterialTheme.typography.body1)
    }
}
