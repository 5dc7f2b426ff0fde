/*
 * Composable lambda that shows a quiz result's answered value over its count as one Text with 8 dp
 * of top padding.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.tellefen.android.core.extensions.formatDoubleTwoDecimals
import com.tellefen.android.pastyearquestion.models.QuizResult
import androidx.compose.ui.unit.dp

@Suppress("FunctionName")
class RatioTextContent(private val result: QuizResult) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            // Both numbers pass through formatDoubleTwoDecimals before being joined with an empty
            // separator. The text is therefore the two formatted values around a bare slash, with
            // no spaces.
            val text = listOf(
                result.stats.answered.formatDoubleTwoDecimals(), "/",
                result.stats.count.formatDoubleTwoDecimals()
            ).joinToString("")
            Text(
                text, Modifier.padding(top = 8.dp)
            )
    }
}
