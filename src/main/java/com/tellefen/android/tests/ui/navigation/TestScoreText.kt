/*
 * Bold line showing the net score over the maximum marks.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.extensions.formatDoubleTwoDecimals
import com.tellefen.android.tests.models.TestAttempt

@Composable
fun TestScoreText(test: TestAttempt) {
    Text(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 8.dp),
        text = "${
            (test.performance.marks - test.performance.negMarks).formatDoubleTwoDecimals()
                .toDouble()
        }/${test.performance.maxMarks}",
        color = MaterialTheme.colors.onBackground,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.body1,
    )
}
